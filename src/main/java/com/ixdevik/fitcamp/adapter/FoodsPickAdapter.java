/*
 * Shows a pickable food list in which rows whose remark is "hello1", "hello2" or "hello3" are
 * section titles and all others are food rows. Tapping a food row opens a PickFoodDlg. The chosen
 * grams or portions set the item's amount and calories, flag its entry in states, add it to the
 * shared PickFoodFrg.currentList and raise PickFoodFrg.currenCount. states then drives the
 * highlight and check mark drawn in getView.
 */
package com.ixdevik.fitcamp.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.FoodActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.bean.SpecUnit;
import com.ixdevik.fitcamp.dialog.PickFoodDlg;
import com.ixdevik.fitcamp.frg.punch.PickFoodFrg;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

public class FoodsPickAdapter extends AbsFitAdapter implements View.OnClickListener {

	/**
	 * Copied into each picked food's remark, so it must be set before picks are made.
	 */
	private String type="0";
	public static final int TYPE_COUNT = 2;
	public static final int TYPE_TIETLE = 0;
	public static final int TYPE_NORMAL = 1;
	private TextView tvRight;
	/**
	 * One selected flag per row, read and written by position; it must be at least as long as
	 * data.
	 */
	private List<Boolean> states = new ArrayList<Boolean>();

	protected List<FoodVO> data;

	/**
	 * Adopts the caller's list and, only when it is empty, fills it with false for every data row.
	 * data must already be set.
	 */
	public void setStates(List<Boolean> states){
		this.states =states;
		if(states.size()<=0){
			for(int i=0;i<data.size();i++){
				states.add(false);
			}
		}
	}

	public FoodsPickAdapter(List<FoodVO> data,TextView tvRight) {
		this.data = data;
		this.tvRight = tvRight;

		// tvRight must belong to a NaviActivity. Its right counter shows FoodActivity.selectCount
		// when that count is above zero; otherwise the counter is hidden and tvRight is disabled
		// and half-transparent.
		NaviActivity act = (NaviActivity)tvRight.getContext();
		if(FoodActivity.selectCount<=0){
			tvRight.setEnabled(false);
			act.hideRightCount();
			tvRight.setTextColor(Color.parseColor("#80ffffff"));
		}else{
			tvRight.setEnabled(true);
			tvRight.setTextColor(Color.WHITE);
			act.showRightCount();
			act.changeRightCount(FoodActivity.selectCount);
		}
	}
	
	public void setType(String type) {
		this.type = type;
	}
	

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
	
	@Override
	public int getItemViewType(int position) {

		// Title rows are detected by remark only. A picked food has its remark replaced by type,
		// so it stays a normal row.
		return "hello1".equals(data.get(position).getRemark())?TYPE_TIETLE
				:"hello2".equals(data.get(position).getRemark())?TYPE_TIETLE
				:"hello3".equals(data.get(position).getRemark())?TYPE_TIETLE
				:TYPE_NORMAL;
	}
	
	@Override
	public int getViewTypeCount() {
		
		return TYPE_COUNT;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Pads states only while it is empty, so a list already holding flags is not resized to
		// match data.
		if(states.size()<=0){
			for(int i=0;i<data.size();i++){
				states.add(false);
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		Holder h = null;
		TitleHolder th = null;

		switch (type) {
		case TYPE_TIETLE:
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.cell_food_pick_title, null);
				th = new TitleHolder();
				convertView.setTag(th);
	
				ButterKnife.bind(th, convertView);
			} else {
				th = (TitleHolder) convertView.getTag();
			}
			th.pos = position;
			
			fillTitleData(th);
			break;
			
		case TYPE_NORMAL:
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.cell_food_pick, null);
				h = new Holder();
				convertView.setTag(h);
				// Only food rows get the click listener, and onClick reads the Holder from this
				// tag.
				convertView.setOnClickListener(this);
	
				ButterKnife.bind(h, convertView);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.pos = position;
			fillData(h);
			if(states.get(position)){
				convertView.setBackgroundColor(Color.parseColor("#fef3da"));
				h.ivFinish.setVisibility(View.VISIBLE);
				
			}else{
				convertView.setBackgroundColor(Color.WHITE);
				h.ivFinish.setVisibility(View.INVISIBLE);
				// An unselected item is dropped from the shared selection list whenever its row is
				// drawn.
				PickFoodFrg.currentList.remove(data.get(position));
			}
			break;
		}

		return convertView;
	}
	
	protected void fillTitleData(TitleHolder h){
		FoodVO food = data.get(h.pos);
		
		switch(food.getRemark()){
		case "hello1": h.tvTitle.setText("以下食物适合减脂、塑形、增肌的人群食用");break;
		case "hello2": h.tvTitle.setText("以下食物适合塑形、增肌的人群食用");break;
		case "hello3": h.tvTitle.setText("以下食物不建议食用");break;
		
		}
	}

	protected void fillData(Holder h) {
		FoodVO food = data.get(h.pos);
		h.tvName.setText(food.getName());

		if(food.getAmount()>0){//食物数量,>0 代表已选择该项
			h.tvCal.setText(food.getCalEat()+" kcal");
			h.tvUnit.setText(food.getAmount()+"g");
			
		}else{
			//食物无数量
			h.tvCal.setText("" + food.getCalPerUnit());
			h.tvUnit.setText(food.getUnit());
		}
	}

	@Override
	public void onClick(final View v) {

		final NaviActivity act = (NaviActivity)v.getContext();
		final PickFoodDlg pickDlg = new PickFoodDlg();

		final Holder h = (Holder) v.getTag();
		final FoodVO food = data.get(h.pos);
		List<String> units = new ArrayList<String>();

		List<SpecUnit> specUnit = food.getSpecUnits();
		ArrayList<Integer> mass = new ArrayList<Integer>();
		// Without special units, the only choice is grams, with calPerUnit as its mass entry.
		// Otherwise each SpecUnit adds its level as a unit label and its amount, parsed to an
		// integer, as the mass of one portion.
		if(specUnit==null){//默认‘100g’
			units = new ArrayList<String>();
			units.add("g");
			mass.add(food.getCalPerUnit());
		}else{//量词
			for(int i = 0; i<specUnit.size() ; i++){
				units.add(specUnit.get(i).getLevel());
				mass.add(TypeSafer.parseInt(specUnit.get(i).getAmount()));
			}
		}
		
		pickDlg.setMass(mass);

		setPickerLabels(pickDlg, units);
		pickDlg.setListener(new PickFoodDlg.PickerListener() {
			@Override
			public void onPicked(ArrayList<Integer> mass, int... pos) {
				double amt ;
				// pos[0] indexes the gram column, pos[1] the portion column and pos[2] the unit,
				// and unit 0 is read as grams. Picking "150" with calPerUnit 200 gives amount 150
				// and calEat 200*150/100 = 300.
				if(pos[2]==0){//单位选择为g
					amt = TypeSafer.parseInt(pickDlg.getLabel(0,pos[0])); // 选择g的数量
					food.setAmount((int)(0.5+amt));
					food.setCalEat((int)(food.getCalPerUnit() * amt / 100));
					food.setRemark(type);
				}else{
					// With a portion mass of 50 and the label "1.5", totalMass is 75, amount is
					// ceil(75) = 75 and calEat is floor(75/100*calPerUnit).
					amt = TypeSafer.parseFloat(pickDlg.getLabel(1,pos[1])); //选择份数的数量
					double totalMass = mass.get(pos[2])*amt; //总量 = 每份数量*份数
					food.setAmount((int)Math.ceil(totalMass));//总量
					food.setCalEat((int)Math.floor((totalMass)/100*food.getCalPerUnit()));
					food.setRemark(type);
				}

				// Re-picking an already selected row first removes the earlier entry with the same
				// name and lowers the count. After the add below, the count is unchanged, e.g. 3
				// stays 3.
				if(states.get(h.pos)){
					for (int j=0;j<PickFoodFrg.currentList.size();j++){
						FoodVO f = PickFoodFrg.currentList.get(j);
						if(f.getName().equals(food.getName())){
							PickFoodFrg.currentList.remove(f);
							PickFoodFrg.currenCount--;
							break;
						}
					}
				}
				food.setPosition(h.pos);
				PickFoodFrg.currentList.add(food);
				v.setBackgroundColor(Color.parseColor("#fef3da"));
				states.set(h.pos,true);
				tvRight.setTextColor(Color.WHITE);
				tvRight.setEnabled(true);
				h.ivFinish.setVisibility(View.VISIBLE);
					PickFoodFrg.currenCount++;
					act.showRightCount();
					act.changeRightCount(PickFoodFrg.currenCount);
				fillData(h);
				
			}
		}).show(act.getSupportFragmentManager(), "picker");

	}

	/**
	 * Gram labels run from 10 to 500 in steps of 10 (50 entries); portion labels run from 0.5 to
	 * 20.0 in steps of 0.5 (40 entries).
	 */
	private void setPickerLabels(PickFoodDlg pickDlg, List<String> units) {

		List<String> other = new ArrayList<String>();
		for (int i = 1; i <= 40; i++) {
			other.add(Float.toString((float) i * 0.5f));
		}
		pickDlg.setLabels(makeNumberStr(10, 500, 10), other, units);

	}

	/**
	 * Includes both ends when to - from is a multiple of step.
	 */
	private List<String> makeNumberStr(int from, int to, int step) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i += step) {
			list.add("" + i);
		}
		return list;
	}
	
	class TitleHolder{
		@Bind(R.id.cell_food_title)
		TextView tvTitle;
		
		int pos;
	}

	class Holder {
		@Bind(R.id.cell_food_name)
		TextView tvName;

		@Bind(R.id.cell_food_cal)
		TextView tvCal;

		@Bind(R.id.cell_food_unit)
		TextView tvUnit;

		@Bind(R.id.add_finish)
		ImageView ivFinish;

		int pos;
	}

}
