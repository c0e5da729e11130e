/*
 * Wraps a SharedPreferences instance supplied by the caller and returns it unchanged from
 * getPreferences.
 */
package com.prilatec.config;

import android.content.SharedPreferences;

public class TeddyPreferences {
		/**
		 * AutoLocation writes its flag into a preferences file with this same name.
		 */
		private static String PREFER_NAME = "Teddy";
		private String SelectCity="SELECTCITY";
		private String FIRSTSTARTAPP = "firststartapp";
		private String CONTACT = "contact";//是否有联系方式
		private String MessAge = "message";//是否有公告
		private String AllFinish = "allfinish";//所有数据是否下载完成
		private String ImgPath = "IMGPATH";
        private SharedPreferences _Preferences;                
        /**
         * The private constructor leaves the field null, so outside code can only build an
         * instance around a given SharedPreferences.
         */
        private TeddyPreferences() {
                _Preferences = null;
        }
        public TeddyPreferences(SharedPreferences preferences) {
                _Preferences = preferences;
        }
        public SharedPreferences getPreferences() {
                return _Preferences;
        }

}
