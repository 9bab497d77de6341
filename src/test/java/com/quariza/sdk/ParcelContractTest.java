/*
 * Checks that the key-remap calls survive marshalling through the IKeyRemapManager proxy, and that
 * WifiConfig's parcel form keeps its fields. The first test wraps a KeyRemapService in a Binder
 * that hides its local interface, so asInterface must return a proxy, and every call is written to
 * a Parcel, sent through transact and read back. The second test writes a fully populated
 * WifiConfig, rewinds the parcel and rebuilds the object with CREATOR.
 */
package com.quariza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quariza.sdk.bean.WifiConfig;
import com.quariza.terminal.KeyRemapService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key-remap binder contract across a binder that is not local, and WifiConfig's parcel
 * form.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelContractTest {

    @Test
    public void keyEntriesCrossTheProxyWhole() throws RemoteException {
        KeyRemapService service = new KeyRemapService();
        // Looks remote: no local interface, every transaction handed to the service's binder.
        Binder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes Stub.asInterface treat this binder as remote and build a
                // proxy over it.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwards the raw code and parcels to the service's own transact, which
                // dispatches them through its onTransact.
                return service.transact(code, data, reply, flags);
            }
        };
        IKeyRemapManager proxy = IKeyRemapManager.Stub.asInterface(remote);
        // Confirms the calls below go through the proxy rather than straight to the service
        // object.
        assertNotSame(service, proxy);

        proxy.mapKeyEntry(new KeyEntry(391, 66, "131"));
        // A null meta is sent here, and the assertion below expects it to come back as an empty
        // string.
        proxy.mapKey(390, 0, null);
        KeyEntry back = proxy.getKeyEntry(391);
        assertEquals(391, back.keyCode);
        assertEquals(66, back.targetKeyCode);
        assertEquals("131", back.meta);
        assertEquals("", proxy.getKeyEntry(390).meta);
        // An unmapped key code comes back as null.
        assertNull(proxy.getKeyEntry(392));
        List<KeyEntry> list = proxy.getKeyList();
        // Two entries, for 391 and 390.
        assertEquals(2, list.size());
        proxy.delKeyRemap(390);
        assertEquals(1, proxy.getKeyList().size());
        proxy.deleteAll();
        assertTrue(proxy.getKeyList().isEmpty());

        // Function-key mappings are read through their own getters, apart from getKeyList.
        assertTrue(proxy.mapFnKey(8, 131, "fn"));
        assertEquals(131, proxy.getFnKeyMapping(8).targetKeyCode);
        assertEquals(1, proxy.getFnKeyList().size());
        proxy.delFnKeyRemap(8);
        assertNull(proxy.getFnKeyMapping(8));

        // Order is kept: {25, 24}, then 61 appended, then 25 removed, which leaves {24, 61}.
        proxy.setDisabledKeys(new int[]{25, 24});
        proxy.addDisabledKey(61);
        proxy.removeDisabledKey(25);
        assertArrayEquals(new int[]{24, 61}, proxy.getDisabledKeys());
        // A key in the disabled list reads as not enabled; 25, removed above, reads as enabled
        // again.
        assertFalse(proxy.getKeyEnable(24));
        assertTrue(proxy.getKeyEnable(25));
        proxy.setkeyRemapEnable(false);
        assertFalse(proxy.getkeyRemapEnable());
    }

    @Test
    public void wifiConfigKeepsItsFieldsThroughAParcel() {
        WifiConfig config = new WifiConfig();
        config.ssid = "warehouse";
        config.hiddenSSID = true;
        config.password = "p";
        config.SecurityMode = WifiConfig.SECURITY_WPA_EAP;
        config.ipSetting = WifiConfig.STATIC;
        config.static_ip = "ip";
        config.static_networkPrefixLength = 24;
        config.static_gateway = "gw";
        config.static_dns1 = "dns1";
        config.static_dns2 = "dns2";
        config.proxyMode = WifiConfig.PROXY_MANUAL;
        config.pac_url = "pac";
        config.proxy_host = "proxy.example";
        config.proxy_port = "8080";
        config.isRandomMac = false;
        config.exclusionList = "example.org";
        config.eapIdentity = "id";
        config.eapPassword = "eap";
        config.eapMethod = WifiConfig.EAP_METHOD_TTLS;
        config.eapPhase2Method = WifiConfig.WIFI_TTLS_PHASE2_GTC;
        config.eapCaCert = WifiConfig.EAP_CACERT_USE_SYSTEMCERTS;
        config.eapOCSP = WifiConfig.EAP_OCSP_REQUIRE_CERT_STATUS;
        config.eapDomain = "example.com";
        config.eapUserCert = WifiConfig.EAP_USER_CERT_NONE;
        config.eapAnonymousIdentity = "anon";
        config.isEnableNetWork = true;

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds to position 0 so that reading starts at the first written field; the parcel is
        // recycled once the copy exists.
        parcel.setDataPosition(0);
        WifiConfig copy = WifiConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // isEnableNetWork is not carried; every other field is.
        assertFalse(copy.isEnableNetWork);
        // Setting the original's flag to match the copy keeps that one field from failing the
        // toString comparison.
        config.isEnableNetWork = false;
        assertEquals(config.toString(), copy.toString());
    }
}
