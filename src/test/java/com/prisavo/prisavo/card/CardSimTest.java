package com.prisavo.prisavo.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.dk.bleNfc.BleNfcDeviceService;
import com.prisavo.prisavo.ble.BleRechargeTask;
import com.prisavo.prisavo.ble.CardOperator;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.prisavo.nfc.NfcCardReader;
import com.prisavo.sim.AtsBox;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The simulated card read and recharged through the app's three reader paths (NFC, DK box, ATS box). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimIsoDep.class)
public class CardSimTest {
    private final TransitCard card = new TransitCard("3100123456789012345", "1122334455667788", 1500);
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PageStart event) {
        synchronized (events) {
            events.add(event.page);
        }
    }

    @Test
    public void nfcReaderReadsNumberAndBalanceAndWritesARecharge() {
        RechargeData data = new RechargeData();
        NfcCardReader reader = new NfcCardReader(data);
        assertEquals(0, reader.readCard(SimDevices.tag(card)));
        assertEquals(card.number, data.cardNo);
        assertEquals("1500", data.basicCount);
        assertEquals("1122334455667788", data.physicalNo);

        data.rechargeAmount = "500";
        data.cardSerial = "0000771234567890";
        assertTrue(reader.checkCardNo());
        assertEquals("1500", data.cardBalance);
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        assertTrue(reader.checkWriteResult());
        assertTrue(reader.checkCardStatus());
        assertEquals("2000", data.cardBalanceAfter);
        assertEquals(2000, card.balance);
        assertEquals(Integer.parseInt(data.onlineTransCount, 16) + 1, Integer.parseInt(data.onlineTransCountAfter, 16));
    }

    @Test
    public void creditWithoutAStartedLoadIsRefused() {
        RechargeData data = new RechargeData();
        NfcCardReader reader = new NfcCardReader(data);
        assertEquals(0, reader.readCard(SimDevices.tag(card)));
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        assertFalse(reader.checkWriteResult());
        assertEquals(1500, card.balance);
    }

    @Test
    public void dkBoxReadsAndRechargesThroughCardOperator() {
        DkBox box = new DkBox();
        box.card = card;
        BluetoothDevice device = SimDevices.box("C0:11:22:33:44:01", box);
        SimDevices.serve(BleNfcDeviceService.class);
        RechargeData data = new RechargeData();
        CardOperator operator = new CardOperator(RuntimeEnvironment.getApplication(), device, data);
        awaitEvent(11);
        assertEquals(card.number, data.cardNo);
        assertEquals("1500", data.cardBalance);
        assertEquals("1122334455667788", data.cardPhysicsNo);

        data.cardHeader = "000001F4";
        data.cardSerial = "0000771234567890";
        operator.initCard();
        awaitEvent(12);
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        operator.prepareWrite();
        awaitEvent(13);
        assertEquals("2000", data.cardBalanceAfter);
        assertEquals(2000, card.balance);
    }

    @Test
    public void atsBoxReadsAndRechargesThroughBleRechargeTask() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtsBox box = new AtsBox();
        box.card = card;
        BluetoothDevice device = SimDevices.box("C0:11:22:33:44:02", box);
        RechargeData data = new RechargeData();
        BleRechargeTask task = new BleRechargeTask(screen, device, data);
        task.start();
        awaitEvent(11);
        assertEquals(card.number, data.cardNo);
        assertEquals("1500", data.cardBalance);

        data.rechargeAmount = "500";
        data.cardHeader = "000001F4";
        data.cardSerial = "0000771234567890";
        task.readLastTrans();
        awaitEvent(12);
        assertEquals("1122334455667788", data.cardPhysicsNo);
        data.rechargeTime = "20240501103000";
        data.mac2 = "A1B2C3D4";
        task.recharge();
        awaitEvent(13);
        assertEquals("2000", data.cardBalanceAfter);
        assertEquals(2000, card.balance);
    }

    /** Runs the main looper (GATT callbacks) until the reader posts the event; the DK reader works on its own threads. */
    private void awaitEvent(int code) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            synchronized (events) {
                if (events.contains(code)) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("no event " + code + ", got " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
