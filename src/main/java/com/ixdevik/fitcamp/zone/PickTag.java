/*
 * Lets the user pick a tag from a loaded list and returns it to the hosting activity as a result.
 * onCreateView finds the views, sets up the adapter and item clicks, and attaches the search
 * watcher. onViewCreated then loads the tags, stored wrapped in # marks in tagNameList. Typing
 * filters the adapter to entries containing the typed text. Tapping an entry strips the # marks
 * and finishes with RESULT_OK and a "tag" extra, while the back button finishes without setting a
 * result.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;

public class PickTag extends TitleFragment implements NaviLeftListener {

	private EditText editBox;
	private TextView vEmpty;
	private ListView listResult;
	/**
	 * Full list of tags, each stored as #name#; the adapter only ever holds a copy of it or a
	 * filtered subset.
	 */
	private ArrayList<String> tagNameList;
	private ArrayAdapter<String> adapter;

	@Override
	public int getTitleId() {
		return R.string.pick_tag;
	}

	@Override
	public boolean onLeftClicked() {
		act.finishDown();
		// Returning true marks the back click as handled.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagNameList = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_pick_tag, container, false);
		editBox = (EditText) rootView.findViewById(R.id.pick_tag_search_edit);

		findResultViews();
		prepareList();
		initSearchBar();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts here, after onCreateView has created the adapter that succeed writes
		// into.
		loadList();
	}

	private void findResultViews() {
		vEmpty = (TextView) rootView.findViewById(R.id.pick_tag_empty);
		listResult = (ListView) rootView.findViewById(R.id.pick_tag_list);
		// The empty hint starts hidden.
		vEmpty.setVisibility(View.GONE);
	}

	private void prepareList() {
		// the adapter keeps its own list so filtering never shrinks the full tag list
		adapter = new ArrayAdapter<>(act, R.layout.cell_pick_tag, new ArrayList<String>());
		listResult.setAdapter(adapter);
		listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				submitInfo(adapter.getItem(position));
			}
		});
	}

	private void loadList() {
		TagListLoader tagListLoader = new TagListLoader();
		tagListLoader.loadCacheAccept(new AbsLoader.RespReactor<TagListInBody>() {
			@Override
			public void succeed(TagListInBody body) {
				// A null tag list leaves the adapter unchanged.
				if (body.getTagList() != null) {
					for (String tag : body.getTagList()) {
						// A tag named run is stored and shown as #run#.
						tagNameList.add("#" + tag + "#");
					}

					// Refilling with the full list drops any filter already typed into the search
					// box.
					adapter.clear();
					adapter.addAll(tagNameList);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void failed(String code, String reason) {
				ToastUtil.show(reason);
			}
		});
	}

	protected void submitInfo(String tag) {
		// Removes every # in the string, so "#run#" returns "run", along with any # inside the tag
		// name itself.
		String s = tag.replaceAll("#", "");
		Intent intent = new Intent();
		intent.putExtra("tag", s);
		act.setResult(Activity.RESULT_OK, intent);
		act.finishDown();
	}

	private void initSearchBar() {
		editBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ArrayList<String> tagListByCut = new ArrayList<>();
				for (int i = 0; i < tagNameList.size(); i++) {
					// Plain case-sensitive substring match: empty text matches every tag, so
					// clearing the box restores the full list, and typing "#r" matches tags
					// starting with r because the stored form begins with #.
					if (tagNameList.get(i).indexOf(s.toString()) != -1) {
						tagListByCut.add(tagNameList.get(i));
					}
				}

				adapter.clear();
				adapter.addAll(tagListByCut);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
