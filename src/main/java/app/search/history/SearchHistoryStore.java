/*
 * Keeps recent search words as one string in application preferences, joined by SEPARATOR, newest
 * first and without duplicates.
 */
package app.search.history;

import android.text.TextUtils;

import com.gallabex.client.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchHistoryStore {
	
	public static final String SEPARATOR = "##@@";
	public static final String HISTORY_KEY = "pref_history_search_words";
	
	public static ArrayList getSearchHistory(){
		ArrayList searchList = new ArrayList();
		String history = BaseApplication.getInstance().getString(HISTORY_KEY, "");
		if(!TextUtils.isEmpty(history)){
			// split treats its argument as a regex. '#' and '@' have no special meaning there, so
			// the separator matches literally.
			String[] words = history.split(SEPARATOR);
			for(String word : words){
				searchList.add(word);
			}
		}
		return searchList;
	}
	
	public static void addSearchWord(String word){
		ArrayList searchList = getSearchHistory();
		// Removing before inserting moves a repeated word to the front. With history [b, a],
		// adding "a" gives [a, b]. There is no size limit.
		searchList.remove(word);
		searchList.add(0, word);
		StringBuffer sb = new StringBuffer();
		int i=0;
		for(Iterator it = searchList.iterator(); it.hasNext();){
			if(i!=0){
				sb.append(SEPARATOR);
			}
			String item = (String)it.next();
			sb.append(item);
			i++;
		}
		BaseApplication.getInstance().putString(HISTORY_KEY, sb.toString());
	}
	
	public static void clearSearchHistory(){
		BaseApplication.getInstance().putString(HISTORY_KEY, "");
	}
}
