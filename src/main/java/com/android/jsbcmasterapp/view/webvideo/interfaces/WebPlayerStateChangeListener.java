/*
 * Reports, by player tag, a definition change together with its URI, or a seat change together
 * with its sub-screen URL.
 */
package com.android.jsbcmasterapp.view.webvideo.interfaces;

import com.android.jsbcmasterapp.view.webvideo.model.Seat;

public interface WebPlayerStateChangeListener {
	void onDefinitionChange(String tag, String definition, String uri);
	void onSeatChange(String tag, String subscreenUrl, Seat scm);

}
