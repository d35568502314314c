/*
 * Lists sports and lets the user set an amount for each by tapping a row, which opens a number
 * picker whose columns depend on the sport type. A picked value is written back into the row's
 * SportVO, the row is flagged in isChecked, and the sport is added to the static
 * AddSportFrg.cacheList with AddSportFrg.resultCount raised. The count badge and right-hand button
 * of the hosting NaviActivity are then refreshed. isChecked is indexed by list position, so
 * notifyDataSetChanged or setState must fill it before getView or a click reads a flag.
 */
package com.ixdevik.fitcamp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.dialog.PickTextDlg;
import com.ixdevik.fitcamp.frg.punch.AddSportFrg;
import com.ixdevik.fitcamp.frg.punch.PickSportFrg;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddSportAdapter extends BaseAdapter implements View.OnClickListener {


	/**
	 * Row views plus pos, the list index a click uses to find the row's SportVO and its isChecked
	 * flag.
	 */
	class ViewHolder {

		int pos;

		TextView tvName;
		TextView tvCount;
		TextView tvDesc;
		TextView tvUnit;
		ImageView ivRight;
		TextView tvContent;

	}

	private List<SportVO> list;

	private Context context;

	private ViewHolder holder;

	/**
	 * Confirm button in the host's title bar, enabled or greyed out from AddSportFrg.resultCount.
	 */
	private TextView tvRight;

	protected List<Boolean> isChecked = new ArrayList<Boolean>(); // 定义一个boolean型集合来保存item的状态

	public AddSportAdapter(List<SportVO> list, Context context,
                           TextView tvRight) {
		this.list = list;
		this.context = context;
		this.tvRight = tvRight;
		// Throws ClassCastException unless tvRight lives in a NaviActivity.
		NaviActivity act = (NaviActivity) tvRight.getContext();
		// Restores the button and badge from the static count, so an earlier selection survives
		// rebuilding the adapter; zero or fewer selected greys the button with half-transparent
		// white text.
		if (AddSportFrg.resultCount <= 0) {
			tvRight.setEnabled(false);
			act.hideRightCount();
			tvRight.setTextColor(Color.parseColor("#80ffffff"));
		} else {
			tvRight.setEnabled(true);
			tvRight.setTextColor(Color.WHITE);
			act.showRightCount();
			act.changeRightCount(AddSportFrg.resultCount);
		}
	}

	/**
	 * 通知数据改变
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// Pads only an empty list, with list.size() + 10 false entries (12 for 2 sports); a
		// non-empty state is kept so selections survive refreshes, but it is not grown when the
		// sport list grows.
		if (isChecked.size() <= 0) {
			for (int i = 0; i < list.size() + 10; i++) {
				isChecked.add(false);
			}
		}
	}

	/**
	 * 设置当前状态
	 * 
	 * @param isChecked
	 *            记录状态的集合
	 */
	public void setState(List<Boolean> isChecked) {
		// The list is kept by reference, so the caller and this adapter share the same flags;
		// padding works as in notifyDataSetChanged.
		this.isChecked = isChecked;

		if (this.isChecked.size() <= 0) {
			for (int i = 0; i < list.size() + 10; i++) {
				this.isChecked.add(false);
			}
		}
	}

	public int getCount() {
		// 若集合为空，则返回0
		return null == list ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh row on every call and ignores convertView, so every row gets its own
		// holder and click listener.
		holder = new ViewHolder();
		View.inflate(parent.getContext(), R.layout.item_addsport, null);

		View view = LayoutInflater.from(context).inflate(
				R.layout.item_addsport, null);

		holder.tvName = (TextView) view.findViewById(R.id.addSport_name);
		holder.tvContent = (TextView) view.findViewById(R.id.addSport_count_content);
		holder.tvDesc = (TextView) view.findViewById(R.id.addSport_desc);
		holder.tvCount = (TextView) view.findViewById(R.id.addSport_count);
		holder.tvUnit = (TextView) view.findViewById(R.id.addSport_unit);
		holder.ivRight = (ImageView) view.findViewById(R.id.addSport_image);
		holder.pos = position;
		view.setTag(holder);
		view.setOnClickListener(this);

		if (isChecked.get(position)) { // 重点在这里，根据每个item的状态来更改它所在item的选中状态
			view.setBackgroundColor(Color.parseColor("#fef3da"));
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		refreshImage(holder);

		// A sport with a plan shows its number group and either its duration (type 1) or its group
		// count; fillData runs afterwards and may overwrite the count.
		if (list.get(position).getPlan() != null) {
			holder.tvName.setText(list.get(position).getName());
            holder.tvContent.setText(list.get(position).getNumberGroup());
            if(list.get(position).getType() == 1){
                holder.tvCount.setText(list.get(position).getDuration());
            }else{
                holder.tvCount.setText(list.get(position).getGroupNum());
            }
		}
		fillData(holder);
		return view;

	}

    @Override
    public void onClick(final View v) {
        final NaviActivity act = (NaviActivity) v.getContext();
        if (v.getTag() == null) {
            return;
        }
        final ViewHolder h = (ViewHolder) v.getTag();
        final PickTextDlg pickDlg = new PickTextDlg();
        final SportVO sport = list.get(h.pos);

        // Types 2 to 5 get four columns (per-group amount, unit, group count, unit); type 1 gets
        // two.
        setPickerLabels(pickDlg, sport.getType(), sport);
        // Indexes 1 and 3 are the unit-label columns, each holding a single entry.
        pickDlg.setFreezedColumns(1, 3);
        pickDlg.setListener(new PickTextDlg.PickerListener() {

            @Override
            public void onPicked(int... pos) {

                // For the sport named "调休" the picked numbers are ignored: amount and calorie
                // become zero and the plan is cleared.
                if ("调休".equals(sport.getName())) {
                    sport.setAmount(0.0f);
                    sport.setValueStr(""); // 为空时代表调休
                    sport.setCalorie(0);
                    sport.setPlan(null);

                } else {
                    // Example: labels "10", "个/组", "3", "组" give value "10个/组 * 3组", amount 10 * 3
                    // = 30 and unit count 3; for type 1, "30" and "分钟" give "30分钟" and amount 30.
                    StringBuilder value = new StringBuilder();
                    String s0 = pickDlg.getLabel(0, pos[0]);
                    String s1 = pickDlg.getLabel(1, pos[1]);
                    value.append(s0).append(s1);
                    float amt = TypeSafer.parseFloat(s0); // 选择的分钟数或个数
                    if (pos.length == 4) {
                        // 组数!
                        String s2 = pickDlg.getLabel(2, pos[2]);
                        String s3 = pickDlg.getLabel(3, pos[3]);
                        value.append(" * ").append(s2).append(s3);
                        amt *= TypeSafer.parseInt(s2); // 组数也要加入到总额中
                        sport.setUnitCount(TypeSafer.parseFloat(s2));
                    }
                    sport.setAmount(amt);
                    sport.setValueStr(value.toString());
                    // Calorie is the coefficient times the total amount, cut to an int, e.g. 0.5 *
                    // 30 = 15.
                    sport.setCalorie((int) (sport.getCoefficient() * amt));
                    sport.setPlan(null);
                }
                refreshImage(h);
                if (tvRight != null) {
                    h.ivRight.setVisibility(View.VISIBLE);

                    // Re-picking a checked row first removes its earlier cache entry, matched by
                    // id, and lowers the count, so each sport is cached and counted once.
                    if (isChecked.get(h.pos)) {
                        for (int i = 0; i < AddSportFrg.cacheList.size(); i++) {
                            SportVO f = AddSportFrg.cacheList.get(i);
                            if (f.getId() == sport.getId()) {
                                AddSportFrg.cacheList.remove(f);
                                AddSportFrg.resultCount--;
                                break;
                            }
                        }
                    }

                    isChecked.set(h.pos, true);
                    sport.setPosition(h.pos);
                    AddSportFrg.cacheList.add(sport);
                    AddSportFrg.resultCount++;

                    v.setBackgroundColor(Color.parseColor("#fef3da"));

                    if (AddSportFrg.resultCount >= 0) {
                        act.showRightCount();
                        act.changeRightCount(AddSportFrg.resultCount);
                        tvRight.setTextColor(Color.WHITE);
                        tvRight.setEnabled(true);
                    } else {
                        act.hideRightCount();
                        act.changeRightCount(PickSportFrg.selectCount);
                        tvRight.setTextColor(Color.parseColor("#80ffffff"));
                        tvRight.setEnabled(false);
                    }
                }
                fillData(h);
            }
        }).show(act.getSupportFragmentManager(), "picker");

    }

    /**
     * Refreshes a row's text from its SportVO and isChecked flag; runs at the end of getView and
     * after each pick.
     */
    public void fillData(ViewHolder h) {
		SportVO sportVO = list.get(h.pos);
		Log.i("hpos", h.pos + ":" + sportVO.getName() + ":"
				+ sportVO.getAmount() + ":" + sportVO.getUnitCount());
		h.tvName.setText(sportVO.getName());
		if (sportVO.getAmount() != 0.0f) {
			if (isChecked.get(h.pos)) {
				// A checked row with a unit count shows the per-group amount, e.g. 30 / 3 = 10.0;
				// without a unit count the total goes into the count field.
				if (h.tvCount.getText().toString() != null
						&& sportVO.getUnitCount() != 0.0f) {
					h.tvContent.setText(""
							+ sportVO.getAmount() / sportVO.getUnitCount());
				} else {
					h.tvCount.setText("" + sportVO.getAmount());
				}
			}
		}
		switch (sportVO.getType()) {

		case 1:
			h.tvUnit.setText(unitMinute[0]);
			break;
		case 2: // 组数
		case 3:
		case 4:
		case 5:
			// Checked group-based rows show the number of groups, replacing the count set in
			// getView.
			if (isChecked.get(h.pos) && sportVO.getUnitCount() != 0.0f) {
				h.tvCount.setText("" + sportVO.getUnitCount());
			}
			String str = sportVO.getDetail();
			// Drops the last two characters, so the detail text must be at least two characters
			// long.
			String resultStr = str.substring(0, str.length() - 2);
			h.tvDesc.setText(resultStr);
			h.tvUnit.setText(unitGroup[0]);
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新状态图标
	 * 
	 * @param h
	 */
	private void refreshImage(ViewHolder h) {
		// 0 is View.VISIBLE: the tick shows only on checked rows.
		h.ivRight.setVisibility(isChecked.get(h.pos) ? 0 : View.INVISIBLE);
	}

    private static final String unitMinute[] = new String[]{"分钟"};
    private static final String unitGroup[] = new String[]{"组"};
    private static final String countPerGrp[] = new String[]{"个/组"};
    private static final String timesPerGrp[] = new String[]{"次/组"};
    private static final String minutesPerGrp[] = new String[]{"分钟/组"};
    private static final String dayPerGrp[] = new String[]{"天"};

    /**
     * 根据运动类型, 设置列数
     *
     * @param pickDlg
     * @param type
     * @param sport
     */
    private void setPickerLabels(PickTextDlg pickDlg, int type, SportVO sport) {
        switch (type) {
            case 1:
                pickDlg.setLabels(makeNumberStr(5, 120, 5), Arrays.asList(unitMinute));
                // Returns early, so the two-column type-1 picker keeps the dialog's default column
                // weights.
                return;

            case 2: // 组数
                pickDlg.setLabels(
                        makeNumberStr(2, 100, 2), // 组内个数
                        Arrays.asList(countPerGrp),
                        makeNumberStr(1, 10, 1),
                        Arrays.asList(unitGroup));
                break;
            case 3: // 次数
                pickDlg.setLabels(
                        makeNumberStr(2, 100, 2), // 组内次数
                        Arrays.asList(timesPerGrp),
                        makeNumberStr(1, 10, 1),
                        Arrays.asList(unitGroup));
                break;

            case 4: // 计时
            case 5:
                pickDlg.setLabels(
                        makeNumberStr(0.5f, 10f, 0.5f),
                        Arrays.asList(minutesPerGrp),
                        makeNumberStr(1, 10, 1),
                        Arrays.asList(unitGroup));
                break;
        }
        // Every type other than 1, including types that set no labels, gets these four weights.
        pickDlg.setColWeights(new int[]{2, 2, 1, 2});
    }

    /**
     * Inclusive range as strings, e.g. (2, 100, 2) gives "2", "4", ..., "100", 50 entries.
     */
    private List<String> makeNumberStr(int from, int to, int step) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i += step) {
            list.add("" + i);
        }
        return list;
    }

    /**
     * One decimal in US locale keeps a dot as separator; (0.5, 10, 0.5) gives "0.5" to "10.0", 20
     * entries, since 0.5 steps add exactly in binary floating point.
     */
    private List<String> makeNumberStr(float from, float to, float step) {
        List<String> list = new ArrayList<>();
        for (float i = from; i <= to; i += step) {
            list.add(String.format(Locale.US, "%.1f", i));
        }
        return list;
    }
}
