package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

/**
 * One media file of a programme post's sourcePath list (url, type, thumb, duration), the same
 * record as VojsLiveSourcePath.
 */
public class VojsLiveMediaSource extends VojsLiveSourcePath {
}
