/*
 * Shows one product's detail screen and drives adding it to the cart or buying it. onCreate takes
 * the product id from the arguments, onCreateView binds views and shows the cart count, and
 * onViewCreated starts load, whose success callback stores goods and suggestGoods and calls
 * fillData to render prices, images and up to two suggestions. selectSize, joinCart and
 * buyCommodity share hasSelect, isCart, isBuy and outBody: a spec must be chosen in the dialog
 * before the item is saved or ordered, and the flags let the dialog's callback resume whichever
 * action opened it.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.bean.SkuItem;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.dialog.SpecificationSelectDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.CommodityDetailLoader;
import com.ixdevik.fitcamp.model.BuyGoodsOutBody;
import com.ixdevik.fitcamp.model.GoodsDetailInBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class CommodityDetailFrg extends TitleFragment implements NaviLeftText, NaviRightDecorator {

    @Bind(R.id.image_head)
    ImageView image_head;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.text_origin)
    TextView text_origin;
    @Bind(R.id.text_present)
    TextView text_present;
    @Bind(R.id.text_fare)
    TextView text_fare;
    @Bind(R.id.text_size)
    TextView text_size;
    @Bind(R.id.text_description)
    TextView text_description;
    @Bind(R.id.linear_image)
    LinearLayout linear_image;
    @Bind(R.id.suggest_goods)
    ViewGroup suggest_goods;

    /**
     * Payload built from the chosen spec. Its goods list holds one GoodsOut after each selection,
     * the cart receives that item, and order confirmation receives the whole object.
     */
    private BuyGoodsOutBody outBody;

    private Goods goods;
    private String goodsColor;
    private String goodsNumber;
    /**
     * Product id from the 'goods_id' argument. Suggested products pass theirs under the same key
     * when they open a new instance of this fragment.
     */
    private String uuid;
    private ArrayList<Goods> suggestGoods;
    /**
     * hasSelect turns true after the first spec choice and is never reset, so later cart or buy
     * taps reuse outBody directly. isCart and isBuy record which action opened the spec dialog.
     */
    private boolean hasSelect = false;
    private boolean isCart = false;
    private boolean isBuy = false;

    @Override
    public int getTitleId() {
        return R.string.commodity_detail;
    }

    @Override
    public int leftText() {
        return R.string.resources_super;
    }

    @Override
    public void decorRightBtn(TextView btnImage) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        btnImg.setImageResource(R.mipmap.supermarket_car);
        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, ShoppingCartFrg.class);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getArguments().getString("goods_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_commodity_detail, container, false);
        ButterKnife.bind(this, rootView);
        // outBody is created before any spec can be chosen, because the spec callback and joinCart
        // read its goods list.
        outBody = new BuyGoodsOutBody();
        initUnread();
        return rootView;
    }

    private void initUnread() {
        // Sets the navigation badge to the cart manager's current item count; joinCart refreshes
        // it after each save.
        act.setNaviUnread(GlobalBeans.getSelf().getCartManager().getShoppingSize());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        // On success this replaces goods and suggestGoods, makes the root view visible and renders
        // the data through fillData.
        new CommodityDetailLoader().loadCommodityDetail(uuid, new AbsLoader.RespReactor<GoodsDetailInBody>() {
            @Override
            public void succeed(GoodsDetailInBody body) {
                goods = body.getGoodsDetail();
                suggestGoods = body.getSuggestGoods();
                rootView.setVisibility(View.VISIBLE);
                fillData();
            }

            @Override
            public void failed(String code, String reason) {

            }
        });
    }

    private void fillData() {
        // The first image URL is used as the header picture.
        ImageLoader.getInstance().displayImage(goods.getImageUrlList().get(0), image_head);
        TypeSafer.text(text_title, goods.getTitle());
        // A null or empty description hides the view entirely with GONE instead of leaving a blank
        // line.
        if (goods.getDescription() == null || goods.getDescription().equals("")) {
            text_description.setVisibility(View.GONE);
        } else {
            text_description.setText(goods.getDescription());
        }

        // Each URL after the first becomes its own full-width image, so a list of 4 URLs gives the
        // header plus 3 stacked images.
        for (int i = 0; i < goods.getImageUrlList().size() - 1; i++) {
            ImageView imageView = new ImageView(act);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(goods.getImageUrlList().get(i + 1), imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            linear_image.addView(imageView, layoutParams);
        }

        // The original price is hidden when it equals the present price or is "0"; INVISIBLE keeps
        // its space in the layout. The comparison is on strings, so "10" and "10.00" count as
        // different and the original price stays visible.
        if (goods.getPresentPrice().equals(goods.getOriginPrice()) || goods.getOriginPrice().equals("0")) {
            text_origin.setVisibility(View.INVISIBLE);
        } else {
            text_origin.setVisibility(View.VISIBLE);
        }

        // When there is more than one SKU and the SKU prices differ (isEqual is true), the present
        // price shows a range from getPrice, e.g. ¥9.00 - 20.00; otherwise it shows the single
        // present price via typesafer.
        if (goods.getSku().size() > 1 && isEqual()) {
            text_present.setText("\u00a5" + getPrice());
        } else {
            typesafer(text_present, goods.getPresentPrice());
        }
        typesafer(text_origin, goods.getOriginPrice());
        // setFlags replaces the paint's flags rather than adding to them, so anti-aliasing is set
        // again together with the strike-through.
        text_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        typesafer(text_fare, goods.getMainFee());
        fillSuggestGoods();
    }

    /**
     * Prefixes the ¥ sign (U+00A5) and shows ¥0 when the value is null or empty; for example
     * "12.5" becomes ¥12.5.
     */
    private void typesafer(TextView textView, String text) {
        if (text == null || text.equals("")) {
            textView.setText("\u00a50");
        } else {
            textView.setText("\u00a5" + text);
        }
    }

    /**
     * Fills the fixed two-slot suggestion area: entry 0 goes to the left slot and entry 1 to the
     * right. The loop skips any further entries, and with fewer than two entries the unused slot
     * keeps its layout defaults.
     */
    private void fillSuggestGoods() {
        LinearLayout linear_left = (LinearLayout) suggest_goods.findViewById(R.id.linear_left);
        LinearLayout linear_right = (LinearLayout) suggest_goods.findViewById(R.id.linear_right);

        ImageView image_left = (ImageView) suggest_goods.findViewById(R.id.image_left);
        ImageView image_right = (ImageView) suggest_goods.findViewById(R.id.image_right);
        TextView text_title_left = (TextView) suggest_goods.findViewById(R.id.text_title_left);
        TextView text_title_right = (TextView) suggest_goods.findViewById(R.id.text_title_right);
        TextView text_present_left = (TextView) suggest_goods.findViewById(R.id.text_present_left);
        TextView text_present_right = (TextView) suggest_goods.findViewById(R.id.text_present_right);
        TextView text_origin_left = (TextView) suggest_goods.findViewById(R.id.text_origin_left);
        TextView text_origin_right = (TextView) suggest_goods.findViewById(R.id.text_origin_right);

        if (suggestGoods != null) {
            for (int i = 0; i < suggestGoods.size(); i++) {
                if (i == 0) {
                    final Goods leftGoods = suggestGoods.get(0);
                    ImageLoader.getInstance().displayImage(leftGoods.getImageUrlList().get(0), image_left);
                    TypeSafer.text(text_title_left, leftGoods.getTitle());
                    if (leftGoods.getPresentPrice().equals(leftGoods.getOriginPrice()) || leftGoods.getOriginPrice().equals("0")) {
                        text_origin_left.setVisibility(View.INVISIBLE);
                    } else {
                        text_origin_left.setVisibility(View.VISIBLE);
                    }
                    // The ¥ prefix is added here before TypeSafer.text is called, unlike the main
                    // prices, which go through typesafer.
                    TypeSafer.text(text_present_left, "\u00a5" + leftGoods.getPresentPrice());
                    TypeSafer.text(text_origin_left, "\u00a5" + leftGoods.getOriginPrice());
                    text_origin_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    linear_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Tapping a suggestion opens another CommodityDetailFrg with that
                            // product's id under the same 'goods_id' key that onCreate reads.
                            bundle.putString("goods_id", leftGoods.getGoodsUuid());
                            ActivitySwitcher.startFragment(act, CommodityDetailFrg.class, bundle);
                        }
                    });
                } else if (i == 1) {
                    final Goods rightGoods = suggestGoods.get(1);

                    ImageLoader.getInstance().displayImage(rightGoods.getImageUrlList().get(0), image_right);
                    TypeSafer.text(text_title_right, rightGoods.getTitle());
                    if (rightGoods.getPresentPrice().equals(rightGoods.getOriginPrice()) || rightGoods.getOriginPrice().equals("0")) {
                        text_origin_right.setVisibility(View.INVISIBLE);
                    } else {
                        text_origin_right.setVisibility(View.VISIBLE);
                    }
                    TypeSafer.text(text_present_right, "\u00a5" + rightGoods.getPresentPrice());
                    TypeSafer.text(text_origin_right, "\u00a5" + rightGoods.getOriginPrice());
                    text_origin_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    linear_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("goods_id", rightGoods.getGoodsUuid());
                            ActivitySwitcher.startFragment(act, CommodityDetailFrg.class, bundle);
                        }
                    });
                }
            }
        }
    }

    /**
     * Clearing both flags first means a direct tap on text_size only records the spec choice.
     * joinCart and buyCommodity set their own flag again after calling this, so the callback then
     * continues their action.
     */
    @OnClick(R.id.text_size)
    void selectSize() {
        isCart = false;
        isBuy = false;
        new SpecificationSelectDlg().setGoods(goods).setListener(new SpecificationSelectDlg.SpecificationListener() {
            @Override
            public void getSpecification(String color, String number, String price) {
                hasSelect = true;
                goodsColor = color;
                goodsNumber = number;
                // The dialog's price replaces the present price that getArrayList copied from
                // goods, so the payload carries the price of the chosen spec.
                outBody.setGoodsList(getArrayList(color, number));
                outBody.getGoodsList().get(0).setPresentPrice(price);
                text_size.setText("规格：" + color + "    " + "数量：" + number);

                // Runs at most one follow-up action. Because hasSelect is already true, joinCart
                // or buyCommodity now takes its saving branch and resets both flags.
                if (isCart) {
                    joinCart();
                } else if (isBuy) {
                    buyCommodity();
                }
            }
        }).show(getFragmentManager(), "specification");
    }

    /**
     * Builds a one-element list holding a GoodsOut that copies title, fee, price, id and images
     * from goods and adds the chosen color and number.
     */
    private ArrayList<GoodsOut> getArrayList(String color, String number) {
        GoodsOut goodsOut = new GoodsOut();
        goodsOut.setColor(color);
        goodsOut.setNumber(number);
        goodsOut.setTitle(goods.getTitle());
        goodsOut.setMailFee(goods.getMainFee());
        goodsOut.setPresentPrice(goods.getPresentPrice());
        goodsOut.setGoodsUuid(goods.getGoodsUuid());
        goodsOut.setImageUrlList(goods.getImageUrlList());

        ArrayList<GoodsOut> list = new ArrayList<>();
        list.add(goodsOut);
        return list;
    }

    @OnClick(R.id.linear_phone)
    void call() {
        // After confirmation, ACTION_CALL dials the fixed number directly instead of opening the
        // dialer, which on Android requires the CALL_PHONE permission.
        new ConfirmDialog().setDesc("是否确认拨打10086").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10086"));
                startActivity(intent);
            }
        }).show(getFragmentManager(), "phone");
    }

    @OnClick(R.id.text_car)
    void joinCart() {
        isCart = true;
        isBuy = false;
        if (hasSelect) {
            isCart = false;
            isBuy = false;
            // Saves the single chosen item, shows a toast and refreshes the cart badge.
            GlobalBeans.getSelf().getCartManager().save(outBody.getGoodsList().get(0));
            ToastUtil.show("成功加入购物车!");
            act.setNaviUnread(GlobalBeans.getSelf().getCartManager().getShoppingSize());
        } else {
            // Trace with no spec chosen: isCart becomes true, selectSize clears it and shows the
            // dialog, and the next line sets it true again. When the user picks a spec, the
            // callback sees isCart and calls joinCart, which now saves the item. Without that
            // reassignment the choice would only update text_size.
            selectSize();
            isCart = true;
        }
    }

    @OnClick(R.id.text_buy)
    void buyCommodity() {
        isCart = false;
        isBuy = true;
        if (hasSelect) {
            isCart = false;
            isBuy = false;
            Bundle b = new Bundle();
            // OrderConfirmFrg receives the whole outBody, serialized to JSON with fastjson, under
            // 'goods_info'.
            b.putString("goods_info", JSON.toJSONString(outBody));
            ActivitySwitcher.startFragment(act, OrderConfirmFrg.class, b);
        } else {
            // Follows the same resume pattern as joinCart: isBuy is set after selectSize because
            // selectSize clears it.
            selectSize();
            isBuy = true;
        }
    }

    /**
     * Builds a "min - max" range with two decimals from the SKU prices; for example "12.5", "9"
     * and "20" give "9.00 - 20.00". Locale.getDefault decides the decimal separator.
     */
    private String getPrice() {
        ArrayList<SkuItem> sku = goods.getSku();
        Float min = getMin(sku);
        Float max = getMax(sku);
        return String.format(Locale.getDefault(), "%.2f - %.2f", min, max);
    }

    private Float getMin(ArrayList<SkuItem> sku) {
        // Prices are strings parsed with Float.valueOf. The scan starts from the first SKU, so the
        // list must hold at least one entry.
        Float min = Float.valueOf(sku.get(0).getItemPrice());
        for (int i = 1; i < sku.size(); i++) {
            Float temp = Float.valueOf(sku.get(i).getItemPrice());
            if (temp < min) {
                min = temp;
            }
        }
        return min;
    }

    private Float getMax(ArrayList<SkuItem> sku) {
        // Mirrors getMin but keeps the largest parsed price.
        Float max = Float.valueOf(sku.get(0).getItemPrice());
        for (int i = 1; i < sku.size(); i++) {
            Float temp = Float.valueOf(sku.get(i).getItemPrice());
            if (temp > max) {
                max = temp;
            }
        }
        return max;
    }

    // true when the SKU prices are not all the same
    private boolean isEqual() {
        ArrayList<SkuItem> sku = goods.getSku();
        boolean result = false;
        // Compares each neighbouring pair of prices as strings and stops at the first difference.
        // A list of zero or one SKU skips the loop and returns false.
        for (int i = 0; i < sku.size() - 1; i++) {
            if (!sku.get(i).getItemPrice().equals(sku.get(i + 1).getItemPrice())) {
                 result = true;
                break;
            }
        }
        return result;
    }
}
