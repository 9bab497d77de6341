/*
 * Carries one Wi-Fi network's settings between processes as an Android Parcelable: SSID, security
 * type, DHCP or static addressing, proxy, MAC randomization and EAP enterprise credentials. Public
 * fields hold the values, and the int constants give the codes those fields take. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order, so the two lists must change together. toString renders every
 * field as text.
 */
package com.quariza.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiConfig implements Parcelable {
    public static int PROXY_NONE = 0;
    public static int PROXY_AUTO = 1;
    public static int PROXY_MANUAL = 2;

    /**
     * DHCP is 0, so an ipSetting that was never changed from its int default would also mean DHCP.
     */
    public static int STATIC = 1;
    public static int DHCP = 0;

    // EAP Phase-2 methods.
    public static final int WIFI_PEAP_PHASE2_MSCHAPV2 = 0;
    public static final int WIFI_PEAP_PHASE2_GTC = 1;
    public static final int WIFI_PEAP_PHASE2_SIM = 2;
    public static final int WIFI_PEAP_PHASE2_AKA = 3;
    public static final int WIFI_PEAP_PHASE2_AKA_PRIME = 4;

    /**
     * The TTLS table reuses the PEAP table's range with other meanings: 1 is GTC under PEAP but
     * MSCHAP under TTLS, so a phase-2 value alone does not say which method it names.
     */
    public static final int WIFI_TTLS_PHASE2_PAP = 0;
    public static final int WIFI_TTLS_PHASE2_MSCHAP = 1;
    public static final int WIFI_TTLS_PHASE2_MSCHAPV2 = 2;
    public static final int WIFI_TTLS_PHASE2_GTC = 3;

    /**
     * Matches the PEAP phase-2 table value for value, 0 to 4, so either set of names yields the
     * same ints.
     */
    public static final int EAP_PHASE2_METHOD_MSCHAPV2 = 0;
    public static final int EAP_PHASE2_METHOD_GTC = 1;
    public static final int EAP_PHASE2_METHOD_SIM = 2;
    public static final int EAP_PHASE2_METHOD_AKA = 3;
    public static final int EAP_PHASE2_METHOD_AKA_PRIME = 4;

    // Security types
    public static final int SECURITY_NONE = 0;
    /**
     * The security codes run 0 to 6. A SecurityMode that is never assigned reads 0, the
     * SECURITY_NONE code.
     */
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_WPA = 2;

    public static final int SECURITY_SAE = 3;
    public static final int SECURITY_WPA_EAP = 4;
    public static final int SECURITY_EAP_WPA3_ENTERPRISE = 5;
    public static final int SECURITY_EAP_SUITE_B = 6;

    /**
     * The OCSP codes run 0 to 2. An eapOCSP that is never assigned reads 0, which is
     * EAP_OCSP_NONE.
     */
    public static final int EAP_OCSP_NONE = 0;
    public static final int EAP_OCSP_REQUEST_CERT_STATUS = 1;
    public static final int EAP_OCSP_REQUIRE_CERT_STATUS = 2;

    // WPA-EAP methods
    public static final int WIFI_EAP_METHOD_PEAP = 0;
    public static final int WIFI_EAP_METHOD_TLS = 1;
    public static final int WIFI_EAP_METHOD_TTLS = 2;
    public static final int WIFI_EAP_METHOD_PWD = 3;
    public static final int WIFI_EAP_METHOD_SIM = 4;
    public static final int WIFI_EAP_METHOD_AKA = 5;
    public static final int WIFI_EAP_METHOD_AKA_PRIME = 6;

    /**
     * Pairs with the WIFI_EAP_METHOD_ names value for value, 0 to 6. An eapMethod that is never
     * assigned reads 0, the PEAP code in both sets.
     */
    public static final int EAP_METHOD_PEAP = 0;
    public static final int EAP_METHOD_TLS = 1;
    public static final int EAP_METHOD_TTLS = 2;
    public static final int EAP_METHOD_PWD = 3;
    public static final int EAP_METHOD_SIM = 4;
    public static final int EAP_METHOD_AKA = 5;
    public static final int EAP_METHOD_AKA_PRIME = 6;

    // EAP CA certificate and user certificate values
    public static final String EAP_CACERT_TRUST_ON_FIRST_USE_SUPPORTED = "trust_on_first_use_supported";

    /**
     * Unlike the other option sets, these are strings, matching the String type of eapCaCert and
     * eapUserCert.
     */
    public static final String EAP_CACERT_USE_SYSTEMCERTS = "use_system_certs";
    public static final String EAP_CACERT_NONE = "eap_cacert_non";
    public static final String EAP_USER_CERT_NONE = "eap_user_cert_none";

    /**
     * Not written to the parcel, so a copy rebuilt by the Parcel constructor always has false
     * here, whatever the sender set. toString still prints it.
     */
    public boolean isEnableNetWork = false;
    public String ssid;
    public boolean hiddenSSID = false;
    public String password;
    public int SecurityMode;
    /**
     * Starts as DHCP (0); the static_ address fields pair with the STATIC value.
     */
    public int ipSetting = DHCP;
    public String static_ip;
    /**
     * This is an int, unlike the string address fields, so when unset it reads 0 rather than null.
     */
    public int static_networkPrefixLength;
    public String static_gateway;
    public String static_dns1;
    public String static_dns2;
    public int proxyMode = PROXY_NONE;
    public String pac_url;
    public String proxy_host;
    public String proxy_port;
    /**
     * This starts as true, and exclusionList starts as an empty string. The Parcel constructor
     * overwrites both with whatever was written, so a null exclusionList sent by the writer
     * arrives as null.
     */
    public boolean isRandomMac = true;
    public String exclusionList = "";

    public String eapIdentity;
    public String eapPassword;
    public int eapMethod;
    public int eapPhase2Method;
    public String eapCaCert;
    public int eapOCSP;
    public String eapDomain ;
    public String eapUserCert;
    public String eapAnonymousIdentity;

    /**
     * Android uses this static field to rebuild instances; createFromParcel hands the parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<WifiConfig> CREATOR =
            new Parcelable.Creator<WifiConfig>() {
                public WifiConfig createFromParcel(Parcel in) {
                    return new WifiConfig(in);
                }

                // Returns an array of the requested size with every slot null.
                public WifiConfig[] newArray(int size) {
                    return new WifiConfig[size];
                }
            };

    public WifiConfig(){
        super();
    }

    /**
     * Reads in the same order and with the same types as writeToParcel. Any mismatch shifts every
     * later field and corrupts the result.
     */
    protected WifiConfig(Parcel in) {
        ssid = in.readString();
        // Booleans travel as one byte: any nonzero byte reads back as true, matching the 1 or 0
        // written.
        hiddenSSID = in.readByte() != 0;
        password = in.readString();
        SecurityMode = in.readInt();
        ipSetting = in.readInt();
        static_ip = in.readString();
        static_networkPrefixLength = in.readInt();
        static_gateway = in.readString();
        static_dns1 = in.readString();
        static_dns2 = in.readString();
        proxyMode = in.readInt();
        pac_url = in.readString();
        proxy_host = in.readString();
        proxy_port = in.readString();
        isRandomMac = in.readByte() != 0;
        exclusionList = in.readString();
        eapIdentity = in.readString();
        eapPassword = in.readString();
        eapMethod = in.readInt();
        eapPhase2Method = in.readInt();
        eapCaCert = in.readString();
        eapOCSP = in.readInt();
        eapDomain = in.readString();
        eapUserCert = in.readString();
        eapAnonymousIdentity = in.readString();
    }

    /**
     * Returns 0 because the object holds no file descriptors, only strings, ints and bytes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 25 values, one per field except isEnableNetWork. Strings go through writeString,
     * which also carries null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeByte((byte) (hiddenSSID ? 1 : 0));
        dest.writeString(password);
        dest.writeInt(SecurityMode);
        dest.writeInt(ipSetting);
        dest.writeString(static_ip);
        dest.writeInt(static_networkPrefixLength);
        dest.writeString(static_gateway);
        dest.writeString(static_dns1);
        dest.writeString(static_dns2);
        dest.writeInt(proxyMode);
        dest.writeString(pac_url);
        dest.writeString(proxy_host);
        dest.writeString(proxy_port);
        dest.writeByte((byte) (isRandomMac ? 1 : 0));
        dest.writeString(exclusionList);
        dest.writeString(eapIdentity);
        dest.writeString(eapPassword);
        dest.writeInt(eapMethod);
        dest.writeInt(eapPhase2Method);
        dest.writeString(eapCaCert);
        dest.writeInt(eapOCSP);
        dest.writeString(eapDomain);
        dest.writeString(eapUserCert);
        dest.writeString(eapAnonymousIdentity);
    }

    /**
     * Prints all 26 fields, including isEnableNetWork, and labels eapIdentity and eapPassword as
     * EnterpriseIdentity and EnterprisePassword.
     */
    @Override
    public String toString() {
        return "WifiConfig{" +
                "isEnableNetWork=" + isEnableNetWork +
                ", ssid='" + ssid + '\'' +
                ", hiddenSSID=" + hiddenSSID +
                ", password='" + password + '\'' +
                ", SecurityMode=" + SecurityMode +
                ", ipSetting=" + ipSetting +
                ", static_ip='" + static_ip + '\'' +
                ", static_networkPrefixLength=" + static_networkPrefixLength +
                ", static_gateway='" + static_gateway + '\'' +
                ", static_dns1='" + static_dns1 + '\'' +
                ", static_dns2='" + static_dns2 + '\'' +
                ", proxyMode=" + proxyMode +
                ", pac_url='" + pac_url + '\'' +
                ", proxy_host='" + proxy_host + '\'' +
                ", proxy_port='" + proxy_port + '\'' +
                ", isRandomMac=" + isRandomMac +
                ", exclusionList='" + exclusionList + '\'' +
                ", EnterpriseIdentity='" + eapIdentity + '\'' +
                ", EnterprisePassword='" + eapPassword + '\'' +
                ", eapMethod=" + eapMethod +
                ", eapPhase2Method=" + eapPhase2Method +
                ", eapCaCert='" + eapCaCert + '\'' +
                ", eapOCSP=" + eapOCSP +
                ", eapDomain='" + eapDomain + '\'' +
                ", eapUserCert='" + eapUserCert + '\'' +
                ", eapAnonymousIdentity='" + eapAnonymousIdentity + '\'' +
                '}';
    }

}
