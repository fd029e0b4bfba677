/*
 * Before each test, a simulated transit card is placed in a DkBox and the DK reader service is
 * bound. A CardOperator then connects to the box over simulated Bluetooth, and setUp blocks until
 * page event 11, by which time the read fields of the shared RechargeData are filled. Page events
 * arrive through EventBus at this class's subscriber and collect in a list that SimDevices.await
 * polls. The tests drive initCard and prepareWrite by writing their inputs into that same
 * RechargeData and waiting for the next event code. They then check both the fields written back
 * and the card's own balance.
 */
package com.prisavo.prisavo.card;

import static org.junit.Assert.assertEquals;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.dk.bleNfc.BleNfcDeviceService;
import com.prisavo.prisavo.ble.CardOperator;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.prisavo.nfc.NfcCardReader;
import com.prisavo.sim.DkBox;
import com.prisavo.sim.TransitCard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The simulated card read and recharged through the DK box path (CardOperator). The NFC path
 * (NfcCardReader) and the ATS path (BleRechargeTask) cannot reach a card: their hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSimTest {
    /**
     * The card's number, its UID in hex and a starting balance of 1500, which the read reports as
     * the string "1500".
     */
    private final TransitCard card = new TransitCard("3100123456789012345", "1122334455667788", 1500);
    private final List<Integer> events = new ArrayList<>();
    private final RechargeData data = new RechargeData();
    private CardOperator operator;

    @Before
    public void readThroughTheDkBox() {
        // Registered before the operator is built so that no page event posted during the first
        // read is missed.
        EventBus.getDefault().register(this);
        DkBox box = new DkBox();
        box.card = card;
        SimDevices.serve(BleNfcDeviceService.class);
        // box() makes a GATT connection to this address reach the DkBox, and serve() lets the
        // operator bind the DK service.
        operator = new CardOperator(RuntimeEnvironment.getApplication(), SimDevices.box("C0:11:22:33:44:01", box), data);
        SimDevices.await(events, 11);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PageStart event) {
        // Events are posted from the reader's threads while await reads the list under this same
        // lock.
        synchronized (events) {
            events.add(event.page);
        }
    }

    @Test
    public void dkBoxReadsAndRechargesThroughCardOperator() {
        assertEquals(card.number, data.cardNo);
        assertEquals("1500", data.cardBalance);
        assertEquals("1122334455667788", data.cardPhysicsNo);

        data.cardHeader = "000001F4";
        data.cardSerial = "0000771234567890";
        operator.initCard();
        SimDevices.await(events, 12);
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        data.rechargeAmount = "500";
        // Credits 500 onto the 1500 read earlier, giving 2000 on the card and in both result
        // fields; the card's online transaction counter, kept in hex, goes up by exactly one.
        operator.prepareWrite();
        SimDevices.await(events, 13);
        assertEquals("2000", data.newBalance);
        assertEquals("2000", data.cardBalanceAfter);
        assertEquals(2000, card.balance);
        assertEquals(Integer.parseInt(data.onlineTransCount, 16) + 1, Integer.parseInt(data.onlineTransCountAfter, 16));
    }

    @Test
    @Config(shadows = ShadowSimIsoDep.class)
    public void nfcReaderTakesATagWithThirteenHistoricalBytes() {
        Bundle extras = new Bundle();
        extras.putByteArray(IsoDep.EXTRA_HIST_BYTES, new byte[13]);
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{extras}, 0);
        // The tag's UID {1,2,3,4} is not in ShadowSimIsoDep.FIELD, so any transceive throws
        // TagLostException; readCard answers 2 for this tag.
        assertEquals(2, new NfcCardReader(new RechargeData()).readCard(tag));
    }

    @Test
    public void creditWithoutAStartedLoadIsRefused() {
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        operator.prepareWrite();
        // Without initCard first, prepareWrite ends with page event 2 and the card keeps its 1500.
        SimDevices.await(events, 2);
        assertEquals(1500, card.balance);
    }
}
