/*
 * Backs a grid of chosen images, adding one "add" cell at the end while there are fewer images
 * than maxCount. Image cells decode a square thumbnail on the shared executor and post it to the
 * view's thread; a path tag on the ImageView drops results for a cell that has since been reused.
 * Add and delete taps only go to the caller's listeners; the adapter never edits the list itself,
 * so the caller must change the list and refresh the grid.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class GridImgAdapter extends BaseAdapter
{
	/**
	 * Thumbnails are 90dp, each inside a 100dp square cell.
	 */
	private static final int IMG_SIZE = FormatUtil.pixOfDip(90);

	private static final int CELL_SPACE = FormatUtil.pixOfDip(100);

	private final Activity act;

	private final List<ImageItem> imgItems;

	private final ExecutorService exeService;

	private DelImageListencer delImageListencer;

	private AddImageListencer addImageListencer;

	private int maxCount = 9;

	/**
	 * Cached by getCount and read by getView to tell image cells from the add cell, so getView
	 * relies on getCount having run first.
	 */
	private int realCount = 0;

	public GridImgAdapter(Activity act, List<ImageItem> imgList)
	{
		this.act = act;
		this.imgItems = imgList;
		exeService = GlobalBeans.getSelf().getExecutorService();
	}

	public GridImgAdapter setDelImageListencer(DelImageListencer delImageListencer)
	{
		this.delImageListencer = delImageListencer;
		return this;
	}

	public GridImgAdapter setAddImageListencer(AddImageListencer addImageListencer)
	{
		this.addImageListencer = addImageListencer;
		return this;
	}

	public GridImgAdapter setMaxSize(int max)
	{
		this.maxCount = max;
		return this;
	}

	@Override
	public int getCount()
	{
		realCount = realCount();
		// With 3 images and max 9 this gives 4 cells, the last being the add cell; with 9 images
		// it gives 9 cells and no add cell.
		return realCount < maxCount ? realCount + 1 : realCount;
	}

	private int realCount()
	{
		return imgItems != null ? imgItems.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(act).inflate(R.layout.add_image_hlv, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(CELL_SPACE, CELL_SPACE));
		}
		ImageView imgView = (ImageView) convertView.findViewById(R.id.image);
		imgView.getLayoutParams().width = IMG_SIZE;
		imgView.getLayoutParams().height = IMG_SIZE;

		View delView = convertView.findViewById(R.id.del);
		// the trailing cell beyond the real images is the "add image" button
		if (position >= realCount)
		{
			delView.setVisibility(View.GONE);
			imgView.setTag(null);
			imgView.setImageResource(R.mipmap.add_img);
			imgView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Needs a listener from setAddImageListencer before the add cell is tapped.
					addImageListencer.addImageClicked();
				}
			});
		}
		else
		{
			// Clears the bitmap and click handler left on a reused view before the new image
			// loads.
			imgView.setImageResource(0);
			imgView.setOnClickListener(null);
			ImageItem imgData = imgItems.get(position);
			// Prefers the thumbnail path and falls back to the full image path.
			String url = imgData.getThumbnailPath();
			if(url == null){
				url = imgData.getImagePath();
			}
			loadImage(imgView, url);
			delView.setVisibility(View.VISIBLE);
			delView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The cell position equals the list index, since image cells come first.
					delImage(position);
				}
			});
		}
		return convertView;
	}

	protected void delImage(int position)
	{
		delImageListencer.delImageAtPostion(position);
	}

	private void loadImage(final ImageView iv, final String path)
	{
		// A null path loads nothing and leaves the cleared cell blank.
		if (path != null)
		{
			// the tag guards against a recycled view showing a stale bitmap
			iv.setTag(path);
			exeService.execute(new Runnable()
			{
				@Override
				public void run()
				{
					Bitmap bm = BitmapUtil.decodeSquare(path, IMG_SIZE);
					setImageBitmap(iv, path, bm);
				}
			});
		}
	}

	private void setImageBitmap(final ImageView iv, final String path, final Bitmap bm)
	{
		iv.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the view's thread and applies the bitmap only if the cell still shows
				// this path.
				if (path.equals(iv.getTag()))
				{
					iv.setImageBitmap(bm);
				}
			}
		});
	}

	public interface DelImageListencer
	{
		void delImageAtPostion(int position);
	}

	public interface AddImageListencer
	{
		void addImageClicked();
	}
}
