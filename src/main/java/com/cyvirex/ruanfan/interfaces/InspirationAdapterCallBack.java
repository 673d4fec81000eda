/*
 * Lets an adapter report two per-item toggle taps, each carrying an add-or-remove flag and the
 * tapped list position.
 */
package com.cyvirex.ruanfan.interfaces;

public interface  InspirationAdapterCallBack {
	void onClickDianzan(String userid, String loveId, boolean addFlag,int position);
	void onClickCollect(String articleId, String articleName,
                        String articleCode, boolean addFlag,int position);
}
