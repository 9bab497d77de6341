/*
 * Lets a caller remap a fixed set of hardware keys through KeyRemapManager and read each remapping
 * back. Each public call first turns the caller's key code into the manager's key ID through
 * mHardKeyList, which the constructor fills once. A code that is not in that table is rejected by
 * setUserDefineKey and reported as -1 by getUserDefineKey. setUserDefineKey stores the target as
 * decimal text, and getUserDefineKey parses that text back into an int. The input-mode methods
 * take part in the invocable interface but do nothing.
 */
package com.accenture.biz.util.poweruptool.quariza.functions;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.quariza.sdk.KeyEntry;
import com.quariza.sdk.KeyRemapManager;

import java.util.HashMap;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.R;

/**
 * キー割り当て機能を提供します。
 */
public class UserDefineKeyFunctions implements Disposable 
{
	/**
	 * Used only to look up the error message text thrown by setUserDefineKey.
	 */
	private final Context mContext;
	private KeyRemapManager mKeyRemapManager;
    
	/** キーコードとキーIDのMap */
	private final HashMap<Integer, Integer> mHardKeyList = new HashMap<Integer, Integer>();
	
	/** インスタンスを新規に作成します。 */
	public UserDefineKeyFunctions(Context context)
	{
		mContext = context;
		mKeyRemapManager = new KeyRemapManager();
		// The table must be filled before any invocable method runs, because every lookup depends
		// on it.
		this.initHardKeyList();
	}
	
	/** 割り当てるキーを設定します。 */
	@Invocable
	public void setUserDefineKey( int code, int app_key ) {
		
		// The key code is checked before app_key, and both checks throw the same ERR001 text, so a
		// caller cannot tell which argument was rejected.
		int keyId = convertKeyCodeToKeyId(code);
		if ( keyId == -1 ) {
			throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		
		if ( app_key < 0 ) {
			throw new RuntimeException(mContext.getString(R.string.ERR001));
		}
		
		try {
			// A zero target clears the remap for this key instead of mapping the key to 0. For
			// example, setUserDefineKey(1014, 0) deletes the remap on ID 393, while
			// setUserDefineKey(1014, 42) maps ID 393 to the text "42".
			if ( app_key == 0 ) {
				mKeyRemapManager.delKeyRemap(keyId);
			} else {
				mKeyRemapManager.mapKey(keyId, 0, String.valueOf(app_key));
			}
		} catch (RemoteException e) {
			// A failed remap reaches the caller as ERR002, as the other setters report it.
			throw new RuntimeException(mContext.getString(R.string.ERR002));
		}
	}
    
	/** 割り当てキーを取得します。 */
	@Invocable
	public int getUserDefineKey( int code ) {
		// An unknown code returns -1 before the manager is called. This is the same value as a
		// RemoteException, so callers see one failure value.
		int keyId = this.convertKeyCodeToKeyId(code);
		if ( keyId == -1 ) {
			return -1;
		}

		KeyEntry ent;
		try {
			ent = mKeyRemapManager.getKeyEntry(keyId);
		} catch (RemoteException e) {
			return -1;
		}
		
		// A key with no entry, or with empty meta text, reports its own code back. For example, an
		// unmapped [ENT] key with code 66 returns 66.
		if( ent == null || ent.meta.isEmpty() ) {
			return code;
		}
		else {
			// meta holds the text written by setUserDefineKey's String.valueOf(app_key), so text
			// "42" comes back as 42.
			return Integer.parseInt(ent.meta);
		}
	}
    
	/** 入力モードを取得します。(未対応の為取得不可) */
	@Invocable
	public int getInputMode() {
		Log.d("UserDefineKeyFunctions", "getInputMode in");
		// Input mode is not supported, so this always answers -1.
		return -1;
	}
    
	/** 入力モードを設定します。(未対応の為設定無し) */
	@Invocable
	public void setInputMode( int mode ) {
		// Only logs. No setting is changed.
		Log.d("UserDefineKeyFunction", "setInputMode in");
	}

	/** キーコードからキーIDを取得します。 */
	private int convertKeyCodeToKeyId(int code) {
		Integer keyId = this.mHardKeyList.get(code);
		// The -1 sentinel cannot clash with a real ID, because every KEYID value is positive (the
		// smallest is 7).
		if ( keyId == null ) {
			return -1;
		}
		return keyId.intValue();
	}

	/** キーコードとキーIDの対応を設定します。 */
	private void initHardKeyList() {
		
		// キーコードとキーIDの対応リスト(一部のみ)
		this.mHardKeyList.put(KEYCODE.KEYCODE_DEL, KEYID.KEY_DEL);						// [ <- ]
		// Each put keys the map by the code the caller passes in. Each key code appears once, so
		// no entry overwrites another.
		this.mHardKeyList.put(KEYCODE.KEYCODE_MINUS, KEYID.KEY_MINUS);					// [ - ]
		this.mHardKeyList.put(KEYCODE.KEYCODE_FUNCTION, KEYID.KEY_FUNCTION);			// [Fn]
		
		// For the five device-specific keys below, the code differs from the ID. For example,
		// KEYCODE_PTT 1014 becomes KEY_PTT 393, and KEYCODE_SCAN_MED 1010 becomes KEY_SCAN_MED
		// 389.
		this.mHardKeyList.put(KEYCODE.KEYCODE_KEYBOARD_SWITCH, KEYID.KEY_KEYBOARD_SWITCH);	// [獣]
		this.mHardKeyList.put(KEYCODE.KEYCODE_PTT, KEYID.KEY_PTT);						// [P.T.T]
		this.mHardKeyList.put(KEYCODE.KEYCODE_SCAN_RIGHT, KEYID.KEY_SCAN_RIGHT);		// [Scan-右]
		this.mHardKeyList.put(KEYCODE.KEYCODE_SCAN_LEFT, KEYID.KEY_SCAN_LEFT);			// [Scan-左]
		this.mHardKeyList.put(KEYCODE.KEYCODE_SCAN_MED, KEYID.KEY_SCAN_MED);			// [Scan-中]
		this.mHardKeyList.put(KEYCODE.KEYCODE_SCAN_BACK, KEYID.KEY_SCAN_BACK);			// [Scan-後]
		
		// From here to the end of the table, the code and the ID have the same number. For
		// example, DPAD_UP is 19 on both sides.
		this.mHardKeyList.put(KEYCODE.KEYCODE_DPAD_UP, KEYID.KEY_DPAD_UP);				// [▲]
		this.mHardKeyList.put(KEYCODE.KEYCODE_DPAD_DOWN, KEYID.KEY_DPAD_DOWN);			// [▼]
		this.mHardKeyList.put(KEYCODE.KEYCODE_DPAD_LEFT, KEYID.KEY_DPAD_LEFT);			// [◀]
		this.mHardKeyList.put(KEYCODE.KEYCODE_DPAD_RIGHT, KEYID.KEY_DPAD_RIGHT);		// [▶]
		this.mHardKeyList.put(KEYCODE.KEYCODE_ENTER, KEYID.KEY_ENTER);					// [ENT]

		this.mHardKeyList.put(KEYCODE.KEYCODE_VOLUMEUP, KEYID.KEY_VOLUMEUP);			// [音+]
		this.mHardKeyList.put(KEYCODE.KEYCODE_VOLUMEDOWN, KEYID.KEY_VOLUMEDOWN);		// [音−]
		this.mHardKeyList.put(KEYCODE.KEYCODE_TAB, KEYID.KEY_TAB);						// [TAB]
		this.mHardKeyList.put(KEYCODE.KEYCODE_PERIOD, KEYID.KEY_PERIOD);				// [.]
		
		// The digit keys 0 to 9 use codes 7 to 16, and each converts to the same number as its ID.
		this.mHardKeyList.put(KEYCODE.KEYCODE_0, KEYID.KEY_0);							// [0]
		this.mHardKeyList.put(KEYCODE.KEYCODE_1, KEYID.KEY_1);							// [1]
		this.mHardKeyList.put(KEYCODE.KEYCODE_2, KEYID.KEY_2);							// [2]
		this.mHardKeyList.put(KEYCODE.KEYCODE_3, KEYID.KEY_3);							// [3]
		this.mHardKeyList.put(KEYCODE.KEYCODE_4, KEYID.KEY_4);							// [4]
		this.mHardKeyList.put(KEYCODE.KEYCODE_5, KEYID.KEY_5);							// [5]
		this.mHardKeyList.put(KEYCODE.KEYCODE_6, KEYID.KEY_6);							// [6]
		this.mHardKeyList.put(KEYCODE.KEYCODE_7, KEYID.KEY_7);							// [7]
		this.mHardKeyList.put(KEYCODE.KEYCODE_8, KEYID.KEY_8);							// [8]
		this.mHardKeyList.put(KEYCODE.KEYCODE_9, KEYID.KEY_9);							// [9]
	}

	/**
	 * No resource is held that needs releasing, so disposal does nothing.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * キーIDを宣言した内部クラスです。
	 */
	public final class KEYID {
		/** [ <- ] */
		public static final int KEY_DEL				= 67;
		/** [ - ] */
		public static final int KEY_MINUS			= 69;
		/** [獣] */
		public static final int KEY_KEYBOARD_SWITCH	= 380;
		/** [P.T.T] */
		public static final int KEY_PTT				= 393;
		/** [Scan-右] */
		public static final int KEY_SCAN_RIGHT		= 391;
		/** [Scan-左] */
		public static final int KEY_SCAN_LEFT		= 390;
		/** [Scan-中] */
		public static final int KEY_SCAN_MED		= 389;
		/** [Scan-後] */
		public static final int KEY_SCAN_BACK		= 392;
		/** [▲] */
		public static final int KEY_DPAD_UP			= 19;
		/** [▼] */
		public static final int KEY_DPAD_DOWN		= 20;
		/** [◀] */
		public static final int KEY_DPAD_LEFT		= 21;
		/** [▶] */
		public static final int KEY_DPAD_RIGHT		= 22;
		/** [ENT] */
		public static final int KEY_ENTER			= 66;
		/** [Fn] */
		public static final int KEY_FUNCTION		= 119;
		/** [音+] */
		public static final int KEY_VOLUMEUP		= 24;
		/** [音-] */
		public static final int KEY_VOLUMEDOWN		= 25;
		/** [TAB] */
		public static final int KEY_TAB				= 61;
		/** [.] */
		public static final int KEY_PERIOD			= 56;
		/** [0] */
		public static final int KEY_0				= 7;
		/** [1] */
		public static final int KEY_1				= 8;
		/** [2] */
		public static final int KEY_2				= 9;
		/** [3] */
		public static final int KEY_3				= 10;
		/** [4] */
		public static final int KEY_4				= 11;
		/** [5] */
		public static final int KEY_5				= 12;
		/** [6] */
		public static final int KEY_6				= 13;
		/** [7] */
		public static final int KEY_7				= 14;
		/** [8] */
		public static final int KEY_8				= 15;
		/** [9] */
		public static final int KEY_9				= 16;

		/**
		 * The private constructor keeps this constants holder from being instantiated outside the
		 * enclosing class.
		 */
		private KEYID() {
		}
	}

	/**
	 * キーコードを宣言した内部クラスです。
	 */
	public final class KEYCODE {
		/** [ <- ] */
		public static final int KEYCODE_DEL					= 67;
		/** [ - ] */
		public static final int KEYCODE_MINUS				= 69;
		/** [Fn] */
		public static final int KEYCODE_FUNCTION			= 119;
		/** [獣] */
		public static final int KEYCODE_KEYBOARD_SWITCH			= 1015;
		/** [P.T.T] */
		public static final int KEYCODE_PTT					= 1014;
		/** [Scan-後] */
		public static final int KEYCODE_SCAN_BACK					= 1013;
		/** [Scan-左] */
		public static final int KEYCODE_SCAN_LEFT					= 1012;
		/** [Scan-右] */
		public static final int KEYCODE_SCAN_RIGHT					= 1011;
		/** [Scan-中] */
		public static final int KEYCODE_SCAN_MED					= 1010;
		/** [▲] */
		public static final int KEYCODE_DPAD_UP				= 19;
		/** [▼] */
		public static final int KEYCODE_DPAD_DOWN			= 20;
		/** [◀] */
		public static final int KEYCODE_DPAD_LEFT			= 21;
		/** [▶] */
		public static final int KEYCODE_DPAD_RIGHT			= 22;
		/** [ENT] */
		public static final int KEYCODE_ENTER				= 66;
		/** [音+] */
		public static final int KEYCODE_VOLUMEUP			= 24;
		/** [音-] */
		public static final int KEYCODE_VOLUMEDOWN			= 25;
		/** [TAB] */
		public static final int KEYCODE_TAB					= 61;
		/** [.] */
		public static final int KEYCODE_PERIOD				= 56;
		/** [0] */
		public static final int KEYCODE_0					= 7;
		/** [1] */
		public static final int KEYCODE_1					= 8;
		/** [2] */
		public static final int KEYCODE_2					= 9;
		/** [3] */
		public static final int KEYCODE_3					= 10;
		/** [4] */
		public static final int KEYCODE_4					= 11;
		/** [5] */
		public static final int KEYCODE_5					= 12;
		/** [6] */
		public static final int KEYCODE_6					= 13;
		/** [7] */
		public static final int KEYCODE_7					= 14;
		/** [8] */
		public static final int KEYCODE_8					= 15;
		/** [9] */
		public static final int KEYCODE_9					= 16;

		/**
		 * Like KEYID, this class only holds constants and is not meant to be instantiated from
		 * outside.
		 */
		private KEYCODE() {
		}
	}
}
