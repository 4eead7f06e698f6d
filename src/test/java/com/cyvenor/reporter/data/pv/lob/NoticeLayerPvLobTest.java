package com.cyvenor.reporter.data.pv.lob;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The notice layer's page-view lob, passed on through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeLayerPvLobTest {

    @Test
    public void aParcelledLobKeepsItsPageFields() {
        NoticeLayerPvLob lob = new NoticeLayerPvLob();
        lob.cpid = "p100";
        lob.cid = "c1";
        lob.aid = 7;
        lob.atype = 2;

        Parcel parcel = Parcel.obtain();
        lob.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NoticeLayerPvLob restored = NoticeLayerPvLob.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("p100", restored.cpid);
        assertEquals("c1", restored.cid);
        assertEquals(7, restored.aid);
        assertEquals(2, restored.atype);
    }
}
