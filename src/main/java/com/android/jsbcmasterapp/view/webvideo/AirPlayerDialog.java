/*
 * Bottom-anchored, full-width dialog listing cast target devices and reporting the one the user
 * picks. In onCreate a main-looper Handler is built and given to DLNATool's init; messages with
 * what 0 add or refresh a DeviceDisplay and what 1 remove it, keeping the adapter in step. Tapping
 * a row passes that device and its row index to chooseEquipmentListener, then drops the dialog's
 * handler reference and dismisses; Cancel does the same without a callback.
 */
package com.android.jsbcmasterapp.view.webvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.android.jsbcmasterapp.view.webvideo.utils.DLNATool;
import com.iss.upnptest.adapter.GeneralAdapter;
import com.iss.upnptest.moduls.searchdevice.entity.DeviceDisplay;

import demo.android.com.devlib.NoScrollListView;

/**
 * 投屏设备选择对话框
 * 
 */
public class AirPlayerDialog extends UpPopBottomDialog implements android.view.View.OnClickListener {
	private Activity activity;
	
	private NoScrollListView listview;
	
	private TextView tv_cancel;
	
	protected GeneralAdapter<DeviceDisplay> adapter;
	protected Handler tv_handler;
	public int position = -1;
	
	/** 选择设备 */
	public OnChooseEquipmentListener chooseEquipmentListener;
	
	public AirPlayerDialog(Activity mActivity) {
		super(mActivity);
		activity = mActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window dialogWindow = getWindow();
		setContentView(R.layout.air_player_dialog);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Bound to the Activity's main looper so adapter changes run on the UI thread whatever
		// thread sends the messages.
		tv_handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				DeviceDisplay deviceDisplay = (DeviceDisplay) msg.obj;
				switch (msg.what) {
				case 0:
					int pos = adapter.getPosition(deviceDisplay);
					// A device already listed is removed and reinserted at its old index, so its
					// row shows the new object without changing list order.
					if (adapter.getPosition(deviceDisplay) >= 0) {
						adapter.remove(deviceDisplay);
						adapter.insert(deviceDisplay, pos);
					} else {
						adapter.add(deviceDisplay);
					}
					break;
				case 1:
					adapter.remove(deviceDisplay);
					break;
				default:
					break;
				}
			}
		};
		
		// 开启监听
		DLNATool.getInstance().init(activity, tv_handler);
		
		// Messages are handled on the main thread after onCreate returns, so initViews has set
		// adapter before the handler first reads it.
		initViews();
		initListener();
	}
	

	private void initViews() {
		listview = (NoScrollListView) findViewById(R.id.listview);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		
		adapter = new GeneralAdapter<DeviceDisplay>(activity, android.R.layout.simple_list_item_1, null) {
			@Override
			public void convert(ViewHolder viewHolder, DeviceDisplay item, int position) {
				// Rows show each device's toString in the platform's single-text-line item layout.
				viewHolder.setText(android.R.id.text1, item.toString());
			}
		};
		listview.setAdapter(adapter);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is optional; without it the tap only closes the dialog.
				if (chooseEquipmentListener != null) {
					chooseEquipmentListener.chooseEquipment(AirPlayerDialog.this.adapter.getItem(position), position);
				}
				
				if (tv_handler != null)
					tv_handler = null;
				
				AirPlayerDialog.this.dismiss();
				
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tv_handler != null)
					tv_handler = null;
				
				AirPlayerDialog.this.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 选择设备回调接口
	 *
	 */
	public interface OnChooseEquipmentListener {
		public void chooseEquipment(DeviceDisplay deviceDisplay, int position);
	}
}
