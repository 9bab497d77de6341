/*
 * Drives a ScanManager-backed scanner and turns its result broadcasts into listener callbacks. The
 * constructor asks the scanner for the broadcast action and extra names, registers a receiver for
 * that action and reads the multi-code separator. The startScan methods snapshot the current
 * scanner options once into a ScanOptionRestorer, switch the scanner to their own mode, timeout,
 * multi-decode and broadcast output settings, then press the scan trigger. stopScan releases the
 * trigger and writes the snapshot back. Each broadcast becomes a ScanResult, which is split into
 * mResultList when it carries several codes and handed to the listener inline or on the worker
 * looper. dispose must run to stop scanning and unregister the receiver.
 */
package com.accenture.biz.util.poweruptool.quariza.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.quariza.sdk.ParameterID;
import com.quariza.sdk.ScanManager;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * この機能は、スキャン リソースに対するアクセス権を取得を取得して、ユーザー エスケープ時間やスキャン モード、文字コード、出力モード、データ区切り文字などのスキャン属性を設定し、結果を解析し、 <br>
 * スキャン データの出力に対応する応答インターフェースを提供します。
 */
public class ScanController implements Disposable {
	/**
	 * スキャナデータ取得イベントからのデータ通知を受け取るリスナーです。
	 */
	public static interface OnDataListener {
		/**
		 * スキャンの結果を通知します
		 * 
		 * @param result
		 *            スキャンの結果です。
		 */
		public void onData( ScanResult result );
	}

	/** 連続読取を示す定数です。 */
	public static final int TRIGGER_CONTINUOUS		= 0;
	/** 1回読取を示す定数です。 */
	public static final int TRIGGER_ONESHOT			= 1;
	/** ホールドを示す定数です。 */
	public static final int TRIGGER_HOLD			= 2;
	/** リリースを示す定数です。 */
	public static final int TRIGGER_RELEASE			= 3;
	/** フィールドの同期をとるための Object です。 */
	private final Object mListenerMutex = new Object();

	/**
	 * Used to register the scan receiver in the constructor and to unregister it in dispose.
	 */
	private final Context mContext;

	/** DataListener */
	private OnDataListener mListener = null;
	/** true/false==Listener呼び出しスレッド(UI/Worker)指定 */
	private boolean mIsListenerCallbackFromWorkerThread = false;

	/** 設定復帰のためのクラスです。 */
	private ScanOptionRestorer mSavedOptions = null;
	/** 結果リスト */
	private ArrayList<String> mResultList = new ArrayList<String>();
	/** 接続中のスキャナユニットライブラリ */
	private final ScanManager mScannerLib;
	/** 文字コードの内部設定 */
	private String m_scanCharsetEncoding = "UTF-8";
	/** 区切り文字 */
	private String mDelimiter = ",";

	/** WorkerThread用ハンドラ */
	private final Handler mWorkerHandler;

	/* 非同期処理 */
	private ScheduledExecutorService mScheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture mAsyncResult = null;

	/* アクションおよびキーの定義 */
	private String mActionSendResult = "";
	/**
	 * These extra names, like the action name, are filled by queryEnv and stay empty if that query
	 * throws before reaching them.
	 */
	private String mExtraScanBarcodeData = "";
	private String mExtraScanBarcodeType = "";
	private String mExtraScanBarcodeTime = "";

	/* スキャン読取イベントレシーバ */
	private final BroadcastReceiver mScanEventReceiver;

	/** 連続読取の状態 */
	private boolean mIsContinuousScanActive = false;
	
	/**
	 * スキャンユニットの設定、状態を制御します。
	 * 
	 * @param context
	 *            スキャンユニットライブラリの使用に関するコンテキストです。
	 * @param scanner
	 *            スキャンユニットライブラリのインスタンスです。
	 * 
	 * @param looper
	 *            Worker スレッド処理を行うルーパーです。
	 */
	public ScanController(Context context, ScanManager scanner, Looper looper) {
		mContext = context;
		mScannerLib = scanner;
		// Listener callbacks requested "from worker thread" are posted to this looper's queue.
		mWorkerHandler = new Handler(looper);

		// 環境設定取得
		this.queryEnv();
		// queryEnv must run before the receiver is built and registered, because the intent filter
		// and the action check both use the action it fetched. An empty action leaves nothing to
		// listen for, so construction fails.
		String action = this.getEnvActionSendResult();
		if( action.isEmpty() ) {
			throw new RuntimeException("モジュールの初期化に失敗しました。");
		}

		// スキャン読取イベントレシーバの処理
		mScanEventReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive( Context context, Intent intent ) {

				Log.d("ScanController", "onReceive( Action : " + getEnvActionSendResult() + " in" );

				String action = intent.getAction();
				// The filter already limits delivery to this action. This check repeats it against
				// the current field value.
				if( !getEnvActionSendResult().equals(action) ) {
					return;
				}

				// スキャンデータ取得
				final String scanResultStr = intent.getStringExtra( getEnvExtraScanBarcodeData() );
				final String tmpCodeNameStr = intent.getStringExtra(getEnvExtraScanBarcodeType());

				// ScanResultクラス（内部クラス）にインスタンスを作成
				ScanResult scanResult = null;
				try {
					// The string extra is encoded back to bytes with the charset chosen by
					// setCharsetEncoding. An unknown charset name escapes onReceive as a
					// RuntimeException.
					scanResult = ScanResult.fromScanner(tmpCodeNameStr, scanResultStr.getBytes(m_scanCharsetEncoding), mDelimiter);	// 文字コードも指定する
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
				if( scanResult != null ) {
					// The charset is recorded on the result so the bytes can be decoded the same
					// way they were encoded.
					scanResult.m_charset = m_scanCharsetEncoding;
				}

				// 多重読取の場合は設定値に従って結果リストを生成
				if( scanResult != null && scanResult.multiCode == true ) {
					// The bytes are decoded with the charset that encoded them, and mDelimiter is
					// split on as literal text.
					String[] strMultiResult = new String(scanResult.rawData, Charset.forName(m_scanCharsetEncoding)).split(Pattern.quote(mDelimiter));

					// CodeCountが正常な場合、設定値の個数に依存する
					int codeCount = 0;
					try {
						// If this call fails, codeCount stays 0 and no trimming takes place.
						codeCount = mScannerLib.getMultiCount();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// Extra pieces are dropped only when the configured count is above 1. For
					// example, "A,B,C" with a count of 2 becomes [A, B], while a count of 0 or 1
					// keeps all three. A single-code result leaves the previous mResultList
					// untouched.
					if( strMultiResult.length > codeCount && codeCount > 1 ) {
						strMultiResult = Arrays.copyOf(strMultiResult, codeCount);
					}

					// 結果リスト生成
					mResultList = new ArrayList<String>(Arrays.asList(strMultiResult));
				}

				/* 接続先設定に従ったスレッドで通知処理 */
				final ScanResult targetResult = scanResult;
				// The listener is read and called under mListenerMutex, so setOnDataListener
				// cannot swap it during a callback. targetResult is passed as is, even when
				// fromScanner returned null.
				Runnable notifyTask = () -> {
					synchronized (mListenerMutex) {
						if( mListener != null ) {
							mListener.onData(targetResult);
						}
					}
				};

				// スキャンイベントを通知
				if (mIsListenerCallbackFromWorkerThread) {
					// The worker path returns at once. The callback runs later on the looper given
					// to the constructor.
					mWorkerHandler.post(notifyTask);
				}
				else {
					// The inline path calls the listener on the thread that delivers the
					// broadcast. Because no handler is given at registration, Android delivers it
					// on the main thread.
					notifyTask.run();
				}

				Log.d("ScanController", "onReceive( Action : " + getEnvActionSendResult() + " ) out" );
			}
		};

		// レシーバを登録
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(getEnvActionSendResult());
			// The receiver stays registered until dispose unregisters it.
			mContext.registerReceiver(mScanEventReceiver, filter);
		}
		
		// 区切り文字の保持を初期化
		try {
			// The delimiter is read after registration, so a broadcast that arrives first is split
			// on the default ",". If the read fails, "," is kept.
			mDelimiter = mScannerLib.getMultiSeparator();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private String getEnvActionSendResult() {
		return mActionSendResult;
	}
	private String getEnvExtraScanBarcodeData() {
		return mExtraScanBarcodeData;
	}
	private String getEnvExtraScanBarcodeType() {
		return mExtraScanBarcodeType;
	}
	private String getEnvExtraScanBarcodeTime() {
		return mExtraScanBarcodeTime;
	}
	/**
	 * The four reads run in order, and a RemoteException skips the rest. For example, if
	 * BROADCAST_DATA fails, the decode-time and type names also stay "".
	 */
	private void queryEnv(){
		try {
			mActionSendResult = mScannerLib.getParameterString(ParameterID.BROADCAST_ACTION);
			mExtraScanBarcodeData = mScannerLib.getParameterString(ParameterID.BROADCAST_DATA);
			mExtraScanBarcodeTime = mScannerLib.getParameterString(ParameterID.BROADCAST_DECODE_TIME);
			mExtraScanBarcodeType = mScannerLib.getParameterString(ParameterID.BROADCAST_TYPE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/** 非同期タスクを停止します。 */
	public void cancelAsyncTask() {
		// Cancels only a task that has not finished. The true argument allows a running task to be
		// interrupted.
		if( mAsyncResult != null && mAsyncResult.isDone() == false ) {
			mAsyncResult.cancel(true);
		}
	}

	@Override
	public void dispose() {
		// Scanning is stopped first so the saved options are written back while the manager is
		// still in use. The receiver is unregistered after that.
		this.stopScan();
		mContext.unregisterReceiver(mScanEventReceiver);
		if( mScheduler != null ) {
			// The scheduler is shut down and set to null, so a second dispose skips this step.
			mScheduler.shutdown();
			mScheduler = null;
		}
	}

	/**
	 * DataListenerを set します。<br>
     * （DataListener は、UI スレッドで通知）
     * 
	 * @param listener
	 *            OnDataListener のインスタンスです。
	 */
	public void setOnDataListener( OnDataListener listener ) {
        // The one-argument form always chooses inline notification.
        setOnDataListener( listener, false);
	}

    /**
     * DataListenerを set します。<br>
     * （パラメータにて、通知スレッドを指定）
     * 
     * @param listener
     *            レシーバーのインスタンスです。
     * @param fromWorkerThread
     *            true なら Workerスレッド通知、false なら UIスレッド通知を指定 します。
     */
	public void setOnDataListener( OnDataListener listener, boolean fromWorkerThread ) {
        // The listener and its thread choice change together under the same lock the notify task
        // uses, so a callback never sees one without the other.
        synchronized (mListenerMutex) {
            mListener = listener;
            mIsListenerCallbackFromWorkerThread = fromWorkerThread;
        }
	}
    
    /** 連続読取の有効／無効状態を取得します
      * 
      * @return 連続読取の有効／無効状態（true // 有効）
      */
    public boolean isContinuousScanActive() {
        // This flag is only stored and returned here. startScan and the receiver do not read it.
        return mIsContinuousScanActive;
    }

    /** 連続読取の有効／無効状態を設定します
     * @param isContinuousScanActive 連続読取の有効／無効状態（true // 有効）
     */
	public void setContinuousScanActive( boolean isContinuousScanActive ) {
        mIsContinuousScanActive = isContinuousScanActive;
	}

	/** スキャンを開始します。
	 * 
	 * @param isReadComp
	 *            読取後対応状態 (true/ワンショット。false/連続動作)
	 * @param scanEscapeTime
	 *            自動的に読み取りを停止するまでの時間 (ミリ秒)
	 */
	public void startScan( boolean isReadComp, int scanEscapeTime ) {
		try {
			// The snapshot is taken only if none is held, so repeated starts without stopScan keep
			// the first snapshot, and stopScan restores that one.
			if (mSavedOptions == null) {
				mSavedOptions = ScanOptionRestorer.save(mScannerLib);
			}
			// The values written to setScanMode follow the mapping in setScanTriggerMode: 3 is
			// one-shot and 2 is continuous.
			if (isReadComp == true) {
				// １回読取モードはスキャンモードを1回読取モードにするのみ
				mScannerLib.setScanMode(3);
			} else {
				// 連続読取モードはスキャンモードを連続読取モードにするのみ
				mScannerLib.setScanMode(2);
			}
			// A value of 0 or below keeps whatever timeout the scanner already has.
			if (scanEscapeTime > 0) {
				// 0以下の場合はタイムアウトを設定しない
				mScannerLib.setScanTimeout(scanEscapeTime);
			}

			// バラし厳守解除
			mScannerLib.setMultiCount(1);
			// A plain scan always runs with multi-decode off and a count of 1, whatever
			// setCollectionMode set earlier.
			mScannerLib.setMultiDecodeEnable(false);
			// サフィックス無効
			mScannerLib.setScanSuffixEnable(false);
			// スキャン読取結果のブロードキャストを有効
			mScannerLib.setScanResultOutputMode(2);
			// スキャン開始
			mScannerLib.keyScan(true);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/** スキャンを停止します。*/
	public void stopScan() {
		// スキャン終了＆設定値を元に戻す
		try {
			// The trigger release is attempted before the restore. If it fails, the options are
			// still restored.
			mScannerLib.keyScan(false);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if( mSavedOptions != null ) {
			mSavedOptions.restore(mScannerLib);
			// The snapshot is cleared so the next start takes a fresh one from the restored
			// settings.
			mSavedOptions = null;
		}
	}

	/** コレクションモードを設定します。
     * 
	 * @param collectMode			コレクションモード（未使用）
	 * @param codeCount	読取個数（2以上で多重読取を有効）
	 */
	public void setCollectionMode( int collectMode, int codeCount ) {
		try {
			// The count is written in every case, even 0 or a negative value. For example, a count
			// of 3 enables multi-decode with count 3, and a count of 1 disables it with count 1.
			if( codeCount >= 2 ){	// 2個以上の場合のみ多重読取を有効
				mScannerLib.setMultiDecodeEnable(true);
			} else {
				// バラし厳守解除
				mScannerLib.setMultiDecodeEnable(false);
			}
			mScannerLib.setMultiCount(codeCount);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** コレクションモードを取得します。<br>
     * 
	 * @return 設定されたコレクションモード(collectMode,codeCount)
	 *	collectMode
	 *		・3...	バラし厳守有効
	 *		・0...	バラし厳守以外
	 *	codeCount 読取個数
	 *	取得失敗時は -1
	 */
	public Pair<Integer, Integer> getCollectionMode() {
		// Both values start at -1 as the failure result. If getMultiCount succeeds but the next
		// call throws, a real count is returned with method still -1.
		int method = -1, codeCount = -1;
		boolean multiDecodeEnabled = false;	// バラし厳守ON/OFFフラグ
		
		try {
			codeCount = mScannerLib.getMultiCount();
			multiDecodeEnabled = mScannerLib.getMultiDecodeEnable();
			if( multiDecodeEnabled == true ) {
				// 3.バラし厳守のみ
				method = 3;
			} else {
				// 0.バラし厳守以外
				method = 0;
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return new Pair<Integer, Integer>(method, codeCount);
	}
	
	/** x度読みモードでスキャンを開始します。
	 * @param collectMode       コレクションモード
	 * @param codeCount         読取回数
	 * @param scanEscapeTimeout スキャンタイムアウト値 (ミリ秒)
	 */
	public void startScanBarcodeCollection( int collectMode, int codeCount, int scanEscapeTimeout ) {

        // 考慮する読取回数 : 2..10
        if ( ( codeCount < 2) || (codeCount > 10) ) {
            // A count outside 2..10 returns silently without stopping or starting anything.
            return;
        }
        
		// 一旦止める
		this.stopScan();
		
		// 設定保持
		if( mSavedOptions == null ) {
			// stopScan above has just cleared any snapshot, so this check always saves the
			// settings restored by that stop.
			mSavedOptions = ScanOptionRestorer.save(mScannerLib);
		}
		
		try {
			// Unlike startScan, the timeout is applied even when it is 0 or negative.
			mScannerLib.setScanTimeout(scanEscapeTimeout);// タイムアウトを設定

			mScannerLib.setScanMode(3);	// 1回読取モード
			mScannerLib.setMultiCount(codeCount);
			mScannerLib.setMultiDecodeEnable(true);

			mScannerLib.setScanSuffixEnable(false);// サフィックス無効
			mScannerLib.setScanResultOutputMode(2);// スキャン読取結果のブロードキャストを有効
		} catch (RemoteException e){
			e.printStackTrace();
		}

		// The trigger has its own try block, so scanning is started even if the configuration step
		// failed partway.
		try {
			// スキャン開始
			mScannerLib.keyScan(true);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
	
	/** バラし厳守で入力した各データを取得します。
     * 
	 * @return 読取データのリスト
	 */
	public ArrayList<String> getBarcodeCollection() {
		// Returns the live list, not a copy. The receiver replaces it on each multi-code
		// broadcast.
		return mResultList;
	}
	
	/** スキャントリガーモードを設定します。
     *
	 * @param triggerMode	トリガーモード (0 // 連続読取、1 // 1回読取、2 // ホールド、3 // リリース)
	 * @return              true // 成功、false // 失敗
	 */
	public boolean setScanTriggerMode(int triggerMode) {
		if (mScannerLib == null) {
			return false;
		}

		// The trigger constants map to library scan modes as follows: 0 to 2, 1 to 3, 2 to 1 and 3
		// to 4. getScanTriggerMode reverses this mapping.
		switch (triggerMode) {
			case TRIGGER_CONTINUOUS: // 連続読取
				try {
					mScannerLib.setScanMode(2);			//連続読取
					return true;
				} catch (RemoteException e) {
					// 失敗時は false を返す
				}
				break;
			case TRIGGER_ONESHOT: // 1回読取
				try {
					mScannerLib.setScanMode(3);			//1回読取
					return true;
				} catch (RemoteException e) {
					// 失敗時は false を返す
				}
				break;
			case TRIGGER_HOLD: // ホールド
				try {
					mScannerLib.setScanMode(1);			//保持
					return true;
				} catch (RemoteException e) {
					// 失敗時は false を返す
				}
				break;
			case TRIGGER_RELEASE: // リリース
				try {
					mScannerLib.setScanMode(4);			//リリース
					return true;
				} catch (RemoteException e) {
					// 失敗時は false を返す
				}
				break;
			// An undefined trigger value changes nothing but still reports success.
			default:
				// 未定義のモードは何もせず成功を返す
				return true;
		}
		// Reached only when a defined mode's setScanMode threw.
		return false;
	}

    /**
     * スキャントリガーモードを取得します。
     *
     * @return トリガーモード (0 // 連続読取、1 // 1回読取、2 // ホールド、3 // リリース)
     */
	public int getScanTriggerMode() {
		if (mScannerLib == null) {
			return -1;
		}

		try {
			// Any mode outside 1..4 falls through to -1, the same value as a failed call.
			int scanMode = mScannerLib.getScanMode();
			if (scanMode == 2) { // 連続読取
				return TRIGGER_CONTINUOUS;
			} else if (scanMode == 3) { // 1回読取
				return TRIGGER_ONESHOT;
			} else if (scanMode == 1) { // ホールド
				return TRIGGER_HOLD;
			} else if (scanMode == 4) { // リリース
				return TRIGGER_RELEASE;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * 文字コードを設定します。<br>
	 * サポートの文字コードは以下の通りです（ハイフン、アンダーバー、大文字小文字の違いは無視）。<br>
	 * "UTF-8"                             ->"UTF-8"<br>
	 * "Shift_JIS"                         ->"Shift_JIS"<br>
	 * "ISO-8859-1", "latin1", "cp1252"    ->"ISO-8859-1"<br>
     * 
	 * @param charset 文字コード
	 * @return true // 文字コード設定成功、false // 引数に準備されていない文字コードを指定
	 */
	public boolean setCharsetEncoding(String charset) {

		if (mScannerLib == null) {
			return false;
		}
		if (charset == null) {
			return false;
		}

		// 引数に応じて内部で保持する文字コードとスキャンユニットで指定する文字コードを設定
		{
			// Hyphens and underscores are removed and letters lowercased, so "Shift-JIS" becomes
			// "shiftjis" and "ISO_8859_1" becomes "iso88591".
			String targetCh = normalizeCharset(charset);
			switch (targetCh) {
				case "utf8" :
					m_scanCharsetEncoding = "UTF-8";
					break;
				// cp1252, latin1 は ISO-8859-1 として扱う
				case "cp1252" :
				case "latin1" :
				case "iso88591" : {
					m_scanCharsetEncoding = "ISO-8859-1";
				} break;
				case "shiftjis" : {
					m_scanCharsetEncoding = "Shift_JIS";
				} break;
				default :
					return false;
			}
			// The internal charset has already changed at this point, so a failed call to the
			// scanner still returns true.
			try {
				mScannerLib.setScanEncode( m_scanCharsetEncoding );
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
     * 文字コードを取得します。
     * 
	 * @return 文字コード（"UTF-8" // Unicode、"ISO-8859-1" // Western、"Shift_JIS" // SHIFT_JIS、""// なし）
	 */
	public String getCharsetEncoding() {
		if (mScannerLib == null) {
			return "";
		}

		String retStr = "";
		String targetStr = "";

		try {
			targetStr = mScannerLib.getScanEncode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The comparison ignores case. Any other name, or a failed read, returns "".
		if( "ISO-8859-1".equalsIgnoreCase(targetStr) ) {
			retStr = "ISO-8859-1";
		} else if ( "Shift_JIS".equalsIgnoreCase(targetStr) ) {
			retStr = "Shift_JIS";
		} else if( "UTF-8".equalsIgnoreCase(targetStr) ){
			retStr = "UTF-8";
		}

		return retStr;
	}

	/** 文字コード指定文字の許容組み合わせ差異吸収用（ハイフンとアンダーバーは除外、小文字のみに統一） */
	private String normalizeCharset( String input_charset ) {
		// replaceAll treats "[-_]" as a regular-expression character class, so every hyphen and
		// every underscore is removed.
		return input_charset.replaceAll("[-_]", "").toLowerCase();
	}

	/**
	 * 区切り文字を取得します。（未対応）
	 * 
	 * @return 常に -1
	 */
	public int getDelimiter() {
		// Delimiter access through this method is not supported. The receiver instead uses the
		// separator read in the constructor.
		return -1;
	}

	/**
     * 区切り文字を設定します。（未対応）
     * 
	 * @param separator 区切り文字
     * @return 常に false
	 */
	public boolean setDelimiter( int separator ) {
		return false;
	}
}
