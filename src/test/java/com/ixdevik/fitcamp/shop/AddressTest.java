/*
 * Drives the shop's address screens under Robolectric against a per-test TestServer, using the
 * shared ShopSteps helpers. The test reaches the order confirmation page by buying goods, then
 * opens address management from it. There it adds two addresses, makes the second the default,
 * edits it, deletes the first and returns the chosen one. The manage and edit screens hand their
 * results back by request code. ShopSteps.result replays the result, and the order page must then
 * show the chosen address.
 */
package com.ixdevik.fitcamp.shop;

import android.view.View;
import android.widget.ListView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.AddressEditFrg;
import com.ixdevik.fitcamp.frg.resources.AddressManageFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdevik.fitcamp.shop.ShopSteps.child;
import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Addresses from the order page: list, add, set the default, edit, delete; the chosen one
 * returns to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void addDefaultEditDeleteAndReturnTheChosen() {
        AppDriver.loginNewUser("13900001009");
        NaviActivity detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_equipment, "弹力带套装");
        click(detail.findViewById(R.id.text_buy));
        ShopSteps.chooseSpec(detail, 0, 0);
        // The spec choice leads to the order confirmation page, where the address is picked.
        NaviActivity confirm = ShopSteps.next(detail);

        click(confirm.findViewById(R.id.text_select));
        // Taken before next so the final result can be delivered to the order page under the same
        // code.
        int request = ShopSteps.nextRequestCode(confirm);
        NaviActivity manage = ShopSteps.next(confirm);
        assertTrue(AppDriver.hosted(manage) instanceof AddressManageFrg);
        ShopSteps.addAddress(manage, "甲", "13700000001", "一号路");
        ShopSteps.addAddress(manage, "乙", "13700000002", "二号路");
        // The list is laid out so its children exist for child lookups. Rows come in the order
        // added until a default is chosen.
        ListView list = ShopSteps.layout(ShopSteps.waitRows(manage, R.id.list_address, 2));
        assertEquals("甲", text(child(list, 0), R.id.text_name));

        // 乙 becomes the default: it moves to the top, ticked
        click(child(list, 1).findViewById(R.id.image_select));
        ShopSteps.layout(list);
        assertEquals("乙", text(child(list, 0), R.id.text_name));

        // edit the top row: the edit screen holds 乙
        click(child(list, 0).findViewById(R.id.text_edit));
        int editRequest = ShopSteps.nextRequestCode(manage);
        NaviActivity edit = ShopSteps.next(manage);
        assertTrue(AppDriver.hosted(edit) instanceof AddressEditFrg);
        assertEquals("乙", text(edit.getWindow().getDecorView(), R.id.edit_name));
        // The edit screen's result goes back to the manage screen under editRequest.
        ShopSteps.saveAddress(manage, editRequest, edit, "乙", "13700000002", "二号路8栋");
        // The list refreshes after the save reply, so the test polls the top row's address.
        ShopSteps.waitFor(() -> "二号路8栋".equals(text(child(list, 0), R.id.text_address)));

        // delete 甲
        assertEquals("甲", text(child(list, 1), R.id.text_name));
        click(child(list, 1).findViewById(R.id.text_delete));
        // The right button of the "delete" dialog confirms the deletion.
        ShopSteps.clickInDialog(manage, "delete", R.id.dlgbtn_right);
        ShopSteps.waitRows(manage, R.id.list_address, 1);

        // 完成: 乙 goes back to the order
        click(manage.findViewById(R.id.navi_right_txt));
        // Replays the manage screen's result into the order page under the first request code.
        ShopSteps.result(confirm, request, manage);
        View root = confirm.getWindow().getDecorView();
        assertEquals("收货人：乙", text(root, R.id.text_name));
        assertTrue(text(root, R.id.text_address).endsWith("二号路8栋"));
    }
}
