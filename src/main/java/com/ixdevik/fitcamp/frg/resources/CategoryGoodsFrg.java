/*
 * Shows one category's goods in a paged list with pull-to-refresh. The category tag is read from
 * the arguments in onCreate. onCreateView binds the views, wires up the adapter and refresh
 * header, and picks the title from the tag, and onViewCreated starts the first load. A load with
 * an empty last id replaces the list, while the adapter's nextPage callback passes the last item's
 * uuid to append the next page. Each response ends any running refresh and tells the adapter
 * either that no more pages exist or that the load failed.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.adapter.ResourcesAdapter;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.CategoryGoodsLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.model.CategoryOutBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class CategoryGoodsFrg extends TitleFragment implements NaviLeftText, PagableAdapter.MoreLoader {

  @Bind(R.id.ptr_frame_category)
  PtrFrameLayout ptrFrame;
  @Bind(R.id.list_goods)
  ListView listView;

  /**
   * The same value goes to the loader and, through pageSize, to the adapter.
   */
  private static final int PAGE_SIZE = -10;
  private String category;
  private ArrayList<Goods> data;
  private ResourcesAdapter adapter;
  /**
   * strs and tags are parallel: in setTitle, a tag at some index selects the title string at that
   * same index.
   */
  private int strs[] = {R.string.resources_scale, R.string.resources_food, R.string.resources_tshirt, R.string.resources_phone, R.string.resources_equipment};
  private String tags[] = {"ZhiNengCheng", "PeiCan", "TiXu", "ShouJiKe", "QiXie"};
  /**
   * The scroll listener keeps this current, so a pull-to-refresh is refused while the list is
   * still moving.
   */
  private boolean isScrollIdle = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created with arguments holding the tag under "goods_tag".
    category = getArguments().getString("goods_tag");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.frg_category_goods, container, false);
    // Binding has to come before init and initPtr, because both use listView and ptrFrame.
    ButterKnife.bind(this, rootView);
    init();
    initPtr();
    setTitle();
    return rootView;
  }

  private void init() {
    data = new ArrayList<>();
    adapter = new ResourcesAdapter(act, data);
    adapter.setMoreLoader(this);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScrollIdle = scrollState == SCROLL_STATE_IDLE;
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    });
  }

  private void initPtr() {
    ptrFrame.disableWhenHorizontalMove(true);
    ptrFrame.setEnabledNextPtrAtOnce(false);
    MaterialHeader ptrHead = new MaterialHeader(getActivity());
    ptrHead.setPadding(0, 24, 0, 24);
    ptrFrame.setHeaderView(ptrHead);
    ptrFrame.addPtrUIHandler(ptrHead);
    ptrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A refresh starts only when the first row sits fully at the top. For example, with
        // padding 8 a first child at top 8 passes, but one at top 0 does not.
        return isScrollIdle && listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // A pull always asks for the first page, which replaces the current data on success.
        load("");
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    load("");
  }

  private String getLastId() {
    // An empty string requests the first page; otherwise the cursor is the uuid of the last item
    // loaded.
    return data.isEmpty() ? "" : data.get(data.size() - 1).getGoodsUuid();
  }

  private void setTitle() {
    for (int i = 0; i < tags.length; i++) {
      // If no tag matches, the navigation title is left unchanged.
      if (category.equals(tags[i])) {
        act.setNaviTitle(getResources().getString(strs[i]));
      }
    }
  }

  private void load(final String lastId) {
    CategoryOutBody outBody = new CategoryOutBody();
    outBody.setCategory(category);
    new CategoryGoodsLoader().loadCategoryGoods(PAGE_SIZE, lastId, outBody, new AbsLoader.RespReactor<AllGoodsInBody>() {
      @Override
      public void succeed(AllGoodsInBody body) {
        // An empty page ends the refresh and marks the adapter as exhausted; the addAll below then
        // adds nothing.
        if (ListUtil.isEmpty(body.getGoodsList())) {
          ptrFrame.refreshComplete();
          adapter.setNoMore();
        } else if (TextUtils.isEmpty(lastId)) {
          data.clear();
          ptrFrame.refreshComplete();
        }
        data.addAll(body.getGoodsList());
        adapter.onDataChange();
        adapter.notifyDataSetChanged();
      }

      @Override
      public void failed(String code, String reason) {
        ToastUtil.show(reason);
        ptrFrame.refreshComplete();
        // The rows already loaded stay, and the adapter switches to its error state.
        adapter.setLoadError();
      }
    });
  }

  @Override
  public int leftText() {
    return R.string.resources;
  }

  @Override
  public int pageSize() {
    return PAGE_SIZE;
  }

  @Override
  public void nextPage() {
    // The adapter calls this when it needs more rows; loading continues after the last item
    // already held.
    load(getLastId());
  }
}
