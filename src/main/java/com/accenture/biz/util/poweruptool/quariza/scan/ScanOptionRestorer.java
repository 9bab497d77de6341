/*
 * Holds a snapshot of seven scanner settings so a scan can change them and then put them back.
 * save reads each setting from a ScanManager into a new instance, and restore writes them back in
 * a fixed order. The field initializers are the values kept for any setting that a failed read
 * never reaches.
 */
package com.accenture.biz.util.poweruptool.quariza.scan;

import android.os.RemoteException;

import com.quariza.sdk.ScanManager;

/**
 * スキャンに関するオプションの保存と復帰を担うクラスです。
 */
public class ScanOptionRestorer {
	/** スキャンデータ フォーマット */
	public int outputType = 0;
	/** サフィックス機能の有効設定 */
	public boolean suffix = false;
	/** 連続読取個数 */
	public int codeCount = 2;
	/** バーコードをスキャンする場合のタイムアウト(ms) */
	public int timeoutMs = 1000;
	/** 連続読取の区切り文字 */
	public String delimiter = ",";
	/** ライブラリにおけるスキャンモード */
	public int scanMode = 2;
	/**ﾊﾞﾗｼ厳守機能の有効設定	*/
	public boolean multiDecode = false;

	/**
	 * スキャナオプションを保存します。
	 * 
	 * @param manager
	 *            スキャンユニットライブラリのインスタンスです。
	 * @return スキャナオプションの復帰に必要なコンフィグレーション値の集合
	 */
	public static ScanOptionRestorer save(ScanManager manager) {
		// A fresh instance is returned even when reading fails, so callers always get an object to
		// restore from.
		ScanOptionRestorer ret = new ScanOptionRestorer();

		try {

			// The reads run in order, and a RemoteException skips the rest. Those later fields
			// keep their initial values, for example a timeoutMs of 1000 or a scanMode of 2.
			ret.suffix = manager.getScanSuffixEnable();
			// The timeout value is cast to int to fit timeoutMs.
			ret.timeoutMs = (int)manager.getScanTimeout();
			ret.codeCount = manager.getMultiCount();
			ret.delimiter = manager.getMultiSeparator();
			ret.outputType = manager.getScanResultOutputMode();
			ret.scanMode = manager.getScanMode();
			ret.multiDecode = manager.getMultiDecodeEnable();
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;

	}

	/**
	 * スキャナオプションを復帰します。
	 * 
	 * @param manager
	 *            スキャンユニットライブラリのインスタンスです。
	 */
	public void restore(ScanManager manager) {
		// The writes run in order, and a RemoteException skips the remaining setters. Scan mode
		// and multi-decode come last, so they are the settings most likely to be left unrestored.
		try {
			manager.setScanSuffixEnable(this.suffix);
			manager.setScanTimeout(this.timeoutMs);
			manager.setScanResultOutputMode(this.outputType);
			manager.setMultiCount(this.codeCount);
			manager.setMultiSeparator(this.delimiter);
			manager.setScanMode(this.scanMode);
			manager.setMultiDecodeEnable(this.multiDecode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
