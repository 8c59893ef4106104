package com.lorviro.framework;

/**
 * Wrapper for resources.
 */
public final class R {
	
	private R() {
	}

	public static final class attr {

		private attr() {
		}

		public static int contentView = 2130968909;
		public static int emptyView = 2130969025;
		public static int errorView = 2130969050;
		public static int loadingView = 2130969414;
		public static int noNetworkView = 2130969584;
		public static int skeletonView = 2130969797;
	}

	public static final class color {

		private color() {
		}

		public static int btn_default = 2131099734;
		public static int text_desc = 2131100730;
		public static int text_prose = 2131100732;
		public static int text_title = 2131100736;
		public static int text_title_fix = 2131100737;
	}

	public static final class drawable {

		private drawable() {
		}

		public static int bg_reload_default = 2131230907;
		public static int bg_reload_focus = 2131230908;
	}
	
	public static final class id {
		
		private id() {
		}

		/**
		 * 作用于防抖动的View
		 */
		public static int click_debounce_action = 2131427512;
		/**
		 * 作用于防抖动的时间戳
		 */
		public static int click_time_stamp = 2131427513;
		/**
		 * 内容主页面的资源ID
		 */
		public static int content_view = 2131427531;
		/**
		 * 空页面的重试按钮的资源ID
		 */
		public static int empty_retry_view = 2131427597;
		/**
		 * 空页面的资源ID
		 */
		public static int empty_view = 2131427598;
		/**
		 * 异常重试按钮的 View
		 */
		public static int error_retry_view = 2131427607;
		/**
		 * 异常提示的页面的资源ID
		 */
		public static int error_view = 2131427608;
		/**
		 * 设置提示页面正文内容的TextView的资源ID
		 */
		public static int error_view_tv = 2131427609;
		/**
		 * 沉浸式Fragment的头部设置
		 */
		public static int immersion_status_bar_view = 2131427755;
		public static int iv_empty = 2131427791;
		/**
		 * 加载进度的页面的资源ID
		 */
		public static int loading_view = 2131427978;
		/**
		 * 沉浸式头部的背景
		 */
		public static int nav_status_bar = 2131428091;
		/**
		 * 没有网络的页面的重试按钮的资源ID
		 */
		public static int no_network_retry_view = 2131428104;
		/**
		 * 没有网络的页面的资源ID
		 */
		public static int no_network_view = 2131428105;
		/**
		 * 设置没有网络的页面正文内容的TextView的资源ID
		 */
		public static int no_network_view_tv = 2131428106;
		public static int skeleton_view = 2131428303;
		public static int space = 2131428312;
		/**
		 * 状态页正文内容的View
		 */
		public static int status_hint_content = 2131428335;
	}

	public static final class layout {

		private layout() {
		}

		public static int empty_view = 2131624047;
		public static int error_view = 2131624049;
		public static int loading_view = 2131624186;
		public static int no_network_view = 2131624238;
	}

	public static final class mipmap {

		private mipmap() {
		}

		public static int empty_fail = 2131755014;
		public static int empty_none = 2131755015;
		public static int empty_play = 2131755016;
		public static int empty_sub = 2131755017;
		public static int ic_loading = 2131755043;
		public static int ic_play_error = 2131755056;
	}

	public static final class string {

		private string() {
		}

		public static int app_name = 2131951723;
		public static int empty_view_hint = 2131951872;
		public static int error_view_hint = 2131951884;
		public static int no_network_view_hint = 2131953193;
		public static int reload_view_hint = 2131953340;
	}
	
	public static final class style {

		private style() {
		}

		public static int MultipleStatusView = 2132017477;
		/**
		 * 内容控件
		 */
		public static int MultipleStatusView_Content = 2132017478;

	}
	
	/**
	 * 样式表
	 */
	public static final class styleable {
		
		private styleable() {
		}

		/**
		 * 设置主页内容的属性
		 */
		public static int MultipleStatusView_contentView;
		/**
		 * 设置空页面的属性
		 */
		public static int MultipleStatusView_emptyView = 1;
		/**
		 * 设置异常视图属性
		 */
		public static int MultipleStatusView_errorView = 2;
		/**
		 * 加载中视图的属性
		 */
		public static int MultipleStatusView_loadingView = 3;
		/**
		 * 设置无网络视图的属性
		 */
		public static int MultipleStatusView_noNetworkView = 4;
		/**
		 * 设置骨架屏视图
		 */
		public static int MultipleStatusView_skeletonView = 5;
		
		public static int[] MultipleStatusView = {2130968909, 2130969025, 2130969050, 2130969414, 2130969584, 2130969797};
	}

}
