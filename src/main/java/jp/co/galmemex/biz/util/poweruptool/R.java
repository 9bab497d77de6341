package jp.co.galmemex.biz.util.poweruptool;

/**
 * Resource (ID) を格納するクラスです。
 */
public final class R {

	private R() {
	}

	/**
	 * 文字列情報を表す ID です。
	 */
	public static final class string {

		private string() {
		}

		/**
		 * アプリ名を表す ID です。<br />
		 * (app_name)
		 */
		public static int app_name = 2131492898;

		public static int ERR001 = 2131492864;

		public static int ERR002 = 2131492865;

		public static int ERR003 = 2131492866;

		public static int ERR004 = 2131492867;

		public static int ERR005 = 2131492868;

		public static int ERR006 = 2131492869;

		public static int ERR007 = 2131492870;
	}

	/**
	 * 色情報を表す ID です。
	 */
	public static final class color {

		private color() {
		}

		/**
		 * 主色を表す ID です。
		 */
		public static int colorPrimary = 2130968618;

		/**
		 * 主色の暗めの色を表す ID です。
		 */
		public static int colorPrimaryDark = 2130968619;

		/**
		 * アクセント色を表す ID です。
		 */
		public static int colorAccent = 2130968617;
	}

	/**
	 * スタイル情報を表す ID です。
	 */
	public static final class style {

		private style() {
		}

		/**
		 * アプリのスタイルを表す ID です。<br />
		 * (AppTheme)
		 */
		public static int AppTheme = 2131558405;
	}

	/**
	 * アイコンを表す ID クラスです。
	 */
	public static final class mipmap {

		private mipmap() {
		}

		/**
		 * 通常アイコンの代表 ID です。<br />
		 * (ic_launcher)
		 */
		public static int ic_launcher = 2131427328;

		/**
		 * 丸型アイコンの代表 ID です。<br />
		 * (ic_launcher_round)
		 */
		public static int ic_launcher_round = 2131427329;
	}

	/**
	 * 画像 ID クラスです。
	 */
	public static final class drawable {

		private drawable() {
		}

		/**
		 * アイコンの背景に使用する画像を表すID です。<br />
		 * (ic_launcher_background)
		 */
		public static int ic_launcher_background = 2131099743;

		/**
		 * アイコンの前景に使用する画像を表すID です。<br />
		 * (ic_launcher_foreground)
		 */
		public static int ic_launcher_foreground = 2131099744;
	}
}
