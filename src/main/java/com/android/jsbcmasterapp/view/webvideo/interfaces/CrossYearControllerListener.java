/*
 * Callbacks a controller uses to report a newly chosen definition, Seat or line string.
 */
package com.android.jsbcmasterapp.view.webvideo.interfaces;

import com.android.jsbcmasterapp.view.webvideo.model.Seat;

public interface CrossYearControllerListener {
	void onDefinitionChange(String definition);
	void onSeatChange(Seat seat);
	void onLinesChange(String lines);

}
