/*
 * Exercises DBManager against Robolectric's app database. The cart test adds lines twice, checks
 * that a repeated line raises its count instead of adding a row, then deletes a line. Another test
 * checks that the style code survives the round trip. The address test adds, updates in place, and
 * deletes an address. A fresh manager is created before each test.
 */
package com.mivaza.zizuozishou.sql;

import static org.junit.Assert.assertEquals;


import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.net.beans.ProduceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private DBManager db;

    @Before
    public void open() {
        db = new DBManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a cart line where only id and size vary; mold, colour, style code and price are
     * fixed.
     */
    private static ProduceBean produce(String id, String size) {
        ProduceBean p = new ProduceBean();
        p.id = id;
        p.size = size;
        p.moldId = "1";
        p.color = "white";
        p.corftype = "0";
        p.price = "99";
        return p;
    }

    @Test
    public void cartAddsRaisesTheCountOfTheSameLineAndDeletes() {
        ProduceBean shirt = produce("7", "L");
        db.addShoppingCarProduceList(new ArrayList<>(Arrays.asList(shirt, produce("8", "M"))));
        // Adding the same line again merges with the stored row: the cart keeps two rows, with id
        // "7" at count "2" and id "8" still at "1".
        db.addShoppingCarProduceList(new ArrayList<>(Arrays.asList(shirt)));

        // Queried with null, as each query in this class is.
        ArrayList<ProduceBean> cart = db.queryShoppingCarProduce(null);
        assertEquals(2, cart.size());
        for (ProduceBean p : cart) {
            // The count comes back as a string.
            assertEquals(p.id.equals("7") ? "2" : "1", p.salecount);
        }

        // Deleting is done by passing the bean; only line "8" should remain.
        db.deleteShoppingCarList(new ArrayList<>(Arrays.asList(shirt)));
        cart = db.queryShoppingCarProduce(null);
        assertEquals(1, cart.size());
        assertEquals("8", cart.get(0).id);
    }

    @Test
    public void aCartLineComesBackWithTheStyleItWasAddedWith() {
        ProduceBean hoodie = produce("9", "XL");
        // A non-default style code, so the round trip cannot pass by falling back to "0".
        hoodie.corftype = "1";
        db.addShoppingCarProduceList(new ArrayList<>(Arrays.asList(hoodie)));

        assertEquals("1", db.queryShoppingCarProduce(null).get(0).corftype);
    }

    @Test
    public void receiveAddressesAreAddedChangedAndDeleted() {
        ReceiveAddress a = new ReceiveAddress();
        // -1 marks an address not yet stored.
        a.id = -1;
        a.receivePerson = "Li";
        a.addressStr = "Zhejiang Hangzhou";
        a.detailAddressStr = "1 West Lake Road";
        a.mailCode = "310000";
        a.telephone = "13800000000";
        db.addReceiveAddress(a);

        ReceiveAddress stored = db.queryReceiveAddressList().get(0);
        stored.telephone = "13900000000";
        // Adding the stored address again, with its real id, updates that row; the list stays at
        // one entry with the new phone.
        db.addReceiveAddress(stored);
        ArrayList<ReceiveAddress> list = db.queryReceiveAddressList();
        assertEquals(1, list.size());
        assertEquals("13900000000", list.get(0).telephone);

        // Deleting by id leaves the list empty.
        db.deleteReceiveAddress(stored.id);
        assertEquals(0, db.queryReceiveAddressList().size());
    }
}
