/*
 * Shows the user's consignee addresses with a select mark and edit and delete buttons, keeping the
 * default address cached in CacheCenter at the top. Each getView call compares its row with the
 * cached default, parsed from JSON; a matching row is moved to index 0 of data, selectId is reset
 * to 0 and the list is redrawn. Tapping the mark on another row caches that consignee as the new
 * default, and the redraw then moves it up. Edit and delete taps pass the row's current index,
 * which callers must read against data as reordered here.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.cache.CacheCenter;

import java.util.ArrayList;

public class AddressAdapter extends AbsFitAdapter {

	private Activity act;
	private ArrayList<Consignee> data;
	/**
	 * Index of the row drawn with the selected mark; kept at 0 once the default has been moved up.
	 */
	private int selectId = 0;
	private AddressEditListener editListener;
	private AddressDeleteListener deleteListener;

	public AddressAdapter(Activity act, ArrayList<Consignee> data,
			AddressEditListener editListener,
			AddressDeleteListener deleteListener) {
		super();
		this.act = act;
		this.data = data;
		this.editListener = editListener;
		this.deleteListener = deleteListener;
	}

	/**
	 * Returns the consignee at selectId; throws when data is empty.
	 */
	public Object getSelectData() {
		return data.get(selectId);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	class Holder {
		@Bind(R.id.text_name)
		TextView text_name;
		@Bind(R.id.text_phone)
		TextView text_phone;
		@Bind(R.id.text_address)
		TextView text_address;
		@Bind(R.id.image_select)
		ImageView image_select;
		@Bind(R.id.text_edit)
		TextView text_edit;
		@Bind(R.id.text_delete)
		TextView text_delete;
		int pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h = null;
		// A row is inflated and bound only when no recycled view is given; recycled rows reuse the
		// holder in their tag.
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.cell_address, null);
			h = new Holder();
			ButterKnife.bind(h, convertView);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		// Runs before fillData, so any reorder is already in data when the row reads its
		// consignee.
		setDefaultAddress(position);
		h.pos = position;
		fillData(h);
		return convertView;
	}

	private void setDefaultAddress(int position) {
		// 在判断是否有缓存地址
		if (CacheCenter.getDefAddress().equals("")) {// 判断如果当前一个都没有的话 则将当前项缓存
			CacheCenter
					.saveDefAddress(JSON.toJSONString(data.get(position)));

		} else {// 若有则跟当前项进行比较 是否是默认地址,若是则将其放到最顶端
			Consignee consignee = JSON.parseObject(
					CacheCenter.getDefAddress(), Consignee.class);
			// Matched by uuid, since the cached consignee is a separate object parsed from JSON.
			if (consignee.getAddressUuid().equals(
					data.get(position).getAddressUuid())) {
				selectId = position;
				if (selectId != 0) {
					// moved in place: data stays the screen's list, so its positions and
					// reloads match what is shown
					data.add(0, data.remove(position));
					selectId = 0;
					notifyDataSetChanged();
				}
			}
		}
	}

	private void fillData(final Holder h) {
		final Consignee consignee = data.get(h.pos);
		h.text_name.setText(consignee.getName());
		h.text_phone.setText(consignee.getPhone());
		h.text_address.setText(consignee.getAddress());

		if (h.pos == selectId)
			h.image_select.setImageResource(R.mipmap.address_select);
		else
			h.image_select.setImageResource(R.mipmap.unselect);
		h.image_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Row 0 is ignored; any other row becomes the cached default and the redraw moves
				// it to the top.
				if (h.pos != 0) {
					CacheCenter.saveDefAddress(JSON.toJSONString(consignee));
					notifyDataSetChanged();
				}
			}
		});
		h.text_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editListener.addressEdit(h.pos);
			}
		});
		h.text_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteListener.addressDelete(h.pos);
			}
		});
	}

	public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	public interface AddressEditListener {
		void addressEdit(int pos);
	}

	public interface AddressDeleteListener {
		void addressDelete(int pos);
	}
}
