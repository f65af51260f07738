/*
 * A self-rescheduling task on AppService.handler. Each run samples the cumulative TrafficStats
 * counters, fills a FlowBean for today with the month cut from the date, saves it and posts itself
 * again, until AppService.onDestroy removes it.
 */
package com.belritro.baibian.android.service;

import android.net.TrafficStats;

import com.belritro.baibian.android.bean.FlowBean;
import com.belritro.baibian.android.db.FlowStore;
import com.belritro.baibian.android.util.DateUtil;

/**
 * Hands the traffic counters, in KB, to FlowStore.saveFlow and runs again a minute later. Mobile
 * is mobile rx+tx; wifi is the total rx+tx less mobile.
 */
final class FlowRecordTask implements Runnable {
	final AppService service;

	FlowRecordTask(AppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// TrafficStats returns a negative value for an unsupported counter, and clamping to 0
		// keeps the sums from going negative.
		long mobile = Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
		long total = Math.max(0, TrafficStats.getTotalRxBytes()) + Math.max(0, TrafficStats.getTotalTxBytes());
		FlowBean flow = new FlowBean();
		flow.date_day = DateUtil.getToday();
		// The first seven characters of yyyy-MM-dd are yyyy-MM.
		flow.date_moon = flow.date_day.substring(0, 7);
		flow.time_stamp = System.currentTimeMillis();
		flow.monet_flow = mobile / 1024;
		flow.wifi_flow = Math.max(0, total - mobile) / 1024;
		new FlowStore(service).saveFlow(flow);
		service.handler.postDelayed(this, AppService.FLOW_RECORD_INTERVAL);
	}
}
