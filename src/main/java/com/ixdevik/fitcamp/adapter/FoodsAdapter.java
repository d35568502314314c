/*
 * Binds a list of FoodVO into rows showing name, calories and unit, plus an icon chosen by the
 * item's remark. Rows are recycled through a ViewHolder stored as the row's tag. Items marked
 * "custom" show calories per unit of their own unit, while others show total calories for their
 * gram amount.
 */
package com.ixdevik.fitcamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.FoodVO;

import java.util.List;

/**
 * 饮食方案数据
 *
 */
public class FoodsAdapter extends AbsFitAdapter {

	private final List<FoodVO> foods;
	private ViewHolder holder;
	
 	private Context context;
	private PickDelegate delegate;

	public FoodsAdapter(List<FoodVO> data,Context context){
		this.foods = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = new ViewHolder();
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_food_type,null);
			holder.tvName = (TextView) convertView.findViewById(R.id.food_name);
			holder.tvCal = (TextView) convertView.findViewById(R.id.food_scheme);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.food_type_g);
			holder.remark = (ImageView) convertView.findViewById(R.id.remark);
			convertView.setTag(holder);
		}else{

			holder = (ViewHolder) convertView.getTag();
		}
		FoodVO foodVO = foods.get(position);
		holder.tvName.setText(foodVO.getName());
		// calEat is divided by amount to give calories per unit, e.g. calEat 250 and amount 2 show
		// "125kcal/".
		if ("custom".equals(foodVO.getRemark())){
			holder.tvCal.setText(foodVO.getCalEat()/foodVO.getAmount()+"kcal/");
			holder.tvUnit.setText(foodVO.getUnit());
			holder.remark.setBackgroundResource(R.drawable.daka_camera_ziding);
		}else{
			holder.tvUnit.setText(foodVO.getAmount()+"g");
			holder.tvCal.setText(foodVO.getCalEat()+"kcal/");
			// Remark codes 0 to 4 select the category icon; any other value leaves the icon
			// background as it was.
			switch (foodVO.getRemark()){
				case "0":
					holder.remark.setBackgroundResource(R.drawable.daka_camera_tanshui);
					break;
				case "1":
					holder.remark.setBackgroundResource(R.drawable.daka_camera_sanba);
					break;
				case "2":
					holder.remark.setBackgroundResource(R.drawable.daka_camera_guoshu);
					break;
				case "3":
					holder.remark.setBackgroundResource(R.drawable.daka_camera_zhifang);
					break;
				case "4":
					holder.remark.setBackgroundResource(R.drawable.daka_camera_qita);
					break;
			}
		}

		return convertView;
	}

	/**
	 * Caches the four child views of one row so that a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView tvName;
		TextView  tvCal;
		TextView tvUnit;
		ImageView remark;
	}
	
	public void setPickDelegate(PickDelegate delegate){
		this.delegate = delegate;
	}

	/**
	 * Callback type for reporting a picked row position; setPickDelegate stores it.
	 */
	public static interface PickDelegate{
		void pick(int position);
	}
}
