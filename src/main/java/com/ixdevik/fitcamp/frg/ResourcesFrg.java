/*
 * Builds a screen with a pull-to-refresh list of goods under a header holding the user's avatar,
 * six category tags and four image tiles. onCreateView inflates and wires the views, then
 * onViewCreated starts two requests: loadTag lights the tags whose categories the server returns,
 * and loadList fetches goods pages keyed by the uuid of the last loaded item. Pull-to-refresh
 * repeats both requests from the start, and the adapter calls nextPage for each further page. An
 * EVT_BUYGOODS_SUCCESS event from the event center re-runs loadTag, and each goods response
 * refreshes the counts passed to the last tag's screen.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.adapter.ResourcesAdapter;
import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.frg.discover.DiscItemFrg;
import com.ixdevik.fitcamp.frg.resources.CategoryGoodsFrg;
import com.ixdevik.fitcamp.frg.resources.SuperMarketFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.AllGoodsLoader;
import com.ixdevik.fitcamp.loader.resources.BuyCategoryLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.model.BuyCategoryInBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourcesFrg extends TitleFragment implements PagableAdapter.MoreLoader, View.OnClickListener, EventCenter.EventListener {

    private static final Logger LOG = LoggerFactory.getLogger(ResourcesFrg.class);
    /**
     * Passed unchanged as the size argument of every AllGoodsLoader request.
     */
    private static final int PAGE_SIZE = -10;
    private LinearLayout linear_head, linear_tag;
    /**
     * images, imagesYes and strs are indexed in step with the children of linear_tag, so all three
     * must hold six entries in the same order. Index 5 uses the same lit icon in both arrays, so
     * the last tag always looks lit.
     */
    private int[] images = new int[]{R.mipmap.resource_scale_no, R.mipmap.resource_food_no, R.mipmap.resource_tshirts_no, R.mipmap.resource_phone_no, R.mipmap.resource_equipment_no, R.mipmap.resource_super_yes};
    private int[] imagesYes = new int[]{R.mipmap.resource_scale_yes, R.mipmap.resource_food_yes, R.mipmap.resource_tshirts_yes, R.mipmap.resource_phone_yes, R.mipmap.resource_equipment_yes, R.mipmap.resource_super_yes};
    private int[] strs = new int[]{R.string.resources_scale, R.string.resources_food, R.string.resources_tshirt, R.string.resources_phone, R.string.resources_equipment, R.string.resources_super};
    private static final int PAD8 = FormatUtil.pixOfDip(8);
    /**
     * Holds one entry per tag index 0 to 4. Index 5 opens SuperMarketFrg and never reads this
     * array.
     */
    private String[] categorys = new String[]{"ZhiNengCheng", "PeiCan", "TiXu", "ShouJiKe", "QiXie"};
    private static final int[] disImgs = {R.mipmap.res_dis_1, R.mipmap.res_dis_2, R.mipmap.res_dis_3, R.mipmap.res_dis_4};
    /**
     * Each tile built in initLinear gets its position here as its view id, and onClick uses that
     * id to pick the item to serialize.
     */
    private ArrayList<DiscItem> menu = new ArrayList<DiscItem>() {{
        add(new DiscItem().setTitle("逆袭知识").setType("teach"));
        add(new DiscItem().setTitle("动作示范").setType("action"));
        add(new DiscItem().setTitle("案例展示").setType("example"));
        add(new DiscItem().setTitle("饮食营养").setType("nutrition"));
    }};
    private ListView listView;
    private ArrayList<Goods> data;
    private ResourcesAdapter adapter;
    private PtrFrameLayout ptrFrame;
    /**
     * Kept current by the list's scroll listener so a pull only starts a refresh while the list is
     * not scrolling.
     */
    private boolean isScrollIdle = true;
    private CircleImageView image_avatar;
    /**
     * Null until the first goods response arrives, and rebuilt on every response.
     */
    private ArrayList<String> amountList;
    private ArrayList<String> category;
    private GlobalBeans beans;
    private EventCenter eventCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
        // Paired with the unregister call in onDestroy, so the fragment gets the event for its
        // whole lifetime, even while no view exists.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_BUYGOODS_SUCCESS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_resources, container, false);
        initView(view);
        // The header is added before initList sets the adapter, which older ListView versions
        // require for header views.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.resources_header, null);
        listView.addHeaderView(v);
        linear_head = (LinearLayout) v.findViewById(R.id.linear_head);
        LinearLayout linear = (LinearLayout) v.findViewById(R.id.linear_tag);
        // The tag row is the first child of the linear_tag layout, and its children are addressed
        // by index from here on.
        linear_tag = (LinearLayout) linear.getChildAt(0);
        image_avatar = (CircleImageView) v.findViewById(R.id.image_avatar);
        if (curUser.getUserBasic() != null)
            ImageLoader.getInstance().displayImage(curUser.getUserBasic().getAvatar(), image_avatar, GlobalBeans.avatarOpts);
        initPtr();
        initList();
        initTag();

        initLinear();
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_commodity);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_resources);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so data, adapter and ptrFrame exist before either request can
        // call back into them.
        loadTag();
        loadList("");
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
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Allows a pull only at the top of the list. Child 0 is the header, so its top
                // must not sit above the list padding, which means the header is fully shown.
                return isScrollIdle && listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh reloads the first page and re-queries the categories, so tags lit by
                // an earlier response stay lit.
                reloadList();
                loadTag();
            }
        });
    }

    private void reloadList() {
        loadList("");
    }

    private void initList() {
        data = new ArrayList<>();
        adapter = new ResourcesAdapter(getActivity(), data);
        adapter.setMoreLoader(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, such as touch scrolling or flinging, blocks
                // pull-to-refresh.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initTag() {
        for (int i = 0; i < images.length; i++) {
            LinearLayout linearLayout = (LinearLayout) linear_tag.getChildAt(i);
            ((ImageView) linearLayout.getChildAt(0)).setImageResource(images[i]);
            ((TextView) linearLayout.getChildAt(1)).setText(strs[i]);
            final int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last tag opens SuperMarketFrg with the counts from the latest goods
                    // response. If no response has arrived yet, amountList is still null.
                    if (finalI == images.length - 1) {
                        Bundle b = new Bundle();
                        b.putStringArrayList("goods_num", amountList);
                        ActivitySwitcher.startFragment(getActivity(), SuperMarketFrg.class, b);
                    } else {
                        // Tapping tag index 2 does nothing.
                        if (finalI == 2)
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_tag", categorys[finalI]);
                        ActivitySwitcher.startFragment(getActivity(), CategoryGoodsFrg.class, bundle);
                    }


                }
            });
        }
    }

    private String getLastId() {
        // An empty string marks a request for the first page. Otherwise the last goods uuid
        // becomes the paging cursor, so the order of data must match the server's order.
        return data.isEmpty() ? "" : data.get(data.size() - 1).getGoodsUuid();
    }

    private void loadList(final String lastId) {
        new AllGoodsLoader().loadAllGoods(PAGE_SIZE, lastId, new AbsLoader.RespReactor<AllGoodsInBody>() {
            @Override
            public void succeed(AllGoodsInBody body) {
                setAmountList(body);
                // Three cases. An empty page ends paging and stops the refresh spinner. A first
                // page, with an empty lastId, replaces the old data, so a refresh that returns 10
                // goods leaves exactly those 10. A later page skips both branches and is appended.
                if (ListUtil.isEmpty(body.getGoodsList())) {
                    ptrFrame.refreshComplete();
                    adapter.setNoMore();
                } else if (TextUtils.isEmpty(lastId)) {
                    data.clear();
                    ptrFrame.refreshComplete();
                }
                // In the empty-page case this adds nothing, but the adapter is still told the data
                // changed.
                data.addAll(body.getGoodsList());
                adapter.onDataChange();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String code, String reason) {
                // A failure stops the refresh spinner and puts the adapter into its load-error
                // state. The data already shown is kept.
                ToastUtil.show(reason);
                ptrFrame.refreshComplete();
                adapter.setLoadError();
            }
        });

    }

    private void setAmountList(AllGoodsInBody body) {
        amountList = new ArrayList<>();
        // SuperMarketFrg receives these counts in this order under the key goods_num, so
        // reordering them changes what that screen reads.
        amountList.add(body.getEquipNum());
        amountList.add(body.getPeiCanNum());
        amountList.add(body.getBuPinNum());
        amountList.add(body.getZhouBianNum());

    }

    /**
     * 加载商品种类并点亮对应标签
     */
    private void loadTag() {
        new BuyCategoryLoader().load(new AbsLoader.RespReactor<BuyCategoryInBody>() {
            @Override
            public void succeed(BuyCategoryInBody body) {
                // Failures are ignored, so the tags keep their current icons.
                category = body.getCategoryList();
                fillLinearTag(category);
            }

            @Override
            public void failed(String code, String reason) {

            }
        });

    }

    private void fillLinearTag(ArrayList<String> category) {
        // Category names that are not among the five known ones, and any duplicates, have no
        // visible effect. Nothing here switches a tag back to its unlit icon.
        for (int i = 0; i < category.size(); i++) {
            switch (category.get(i)) {
                case "ZhiNengCheng":
                    fillImage(0);
                    break;
                case "PeiCan":
                    fillImage(1);
                    break;
                case "TiXu":
                    fillImage(2);
                    break;
                case "ShouJiKe":
                    fillImage(3);
                    break;
                case "QiXie":
                    fillImage(4);
                    break;
                default:
                    break;

            }
        }

    }

    private void fillImage(int index) {
        ((ImageView) ((LinearLayout) linear_tag.getChildAt(index)).getChildAt(0)).setImageResource(imagesYes[index]);
    }

    private void initLinear() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four tiles share the row, with five gaps of 2 * PAD8 subtracted first. For example, with
        // a 1080 px screen and a PAD8 of 24 px, each tile is (1080 - 240) / 4 = 210 px square.
        int with = (dm.widthPixels - PAD8 * 2 * 5) / 4;
        for (int i = 0; i < menu.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            // The id equals the menu index and is read back in onClick. This only works because
            // the ids 0 to 3 are not used for anything else.
            relativeLayout.setId(i);
            relativeLayout.setOnClickListener(this);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(with, with);
            // Weight 1 with a fixed width lets the tiles grow past the computed size to fill any
            // space left over. Only the left margin is set horizontally, so the last tile has no
            // right margin.
            rlp.weight = 1;
            rlp.setMargins(PAD8, PAD8, 0, PAD8);
            linear_head.addView(relativeLayout, rlp);
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ilp.height = with;
            imageView.setImageResource(disImgs[i]);
            relativeLayout.addView(imageView, ilp);
            TextView textView = new TextView(getActivity());
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(menu.get(i).getTitle());
            textView.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView.setTextSize(getActivity().getResources().getInteger(R.integer.txt_size_3));
            relativeLayout.addView(textView, tlp);

        }
    }

    @Override
    public int pageSize() {
        return 0;
    }

    @Override
    public void nextPage() {
        // Called by the adapter when more items are needed. It fetches the page after the last
        // loaded goods item.
        loadList(getLastId());
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The tile's id is its menu index. The whole DiscItem, with its title and type, goes to
        // DiscItemFrg as JSON under the key disc_item.
        String jsonStr = JSON.toJSONString(menu.get(v.getId()));
        bundle.putString("disc_item", jsonStr);
        ActivitySwitcher.startFragment(getActivity(), DiscItemFrg.class, bundle);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // Any event delivered here re-fetches the categories, so a new purchase can light its tag.
        // The goods list is not reloaded.
        loadTag();
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_BUYGOODS_SUCCESS);
        super.onDestroy();
    }
}
