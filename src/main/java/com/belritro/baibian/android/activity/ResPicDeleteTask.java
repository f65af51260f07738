package com.belritro.baibian.android.activity;

import java.io.File;

final class ResPicDeleteTask implements Runnable {
	final ResManagerImagePic pic;

	ResPicDeleteTask(ResManagerImagePic pic) {
		this.pic = pic;
	}

	@Override
	public final void run() {
		boolean selected;
		// Only the files are deleted here. ResPicNotifyTask takes their entries out of items on the
		// UI thread, which the grid reads.
		for (int i = pic.items.size() - 1; i >= 0; i--) {
			selected = pic.items.get(i).checked;
			if (selected) {
				String path = pic.items.get(i).path;
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		ResManagerImagePic.handler.post(new ResPicNotifyTask(this));
	}
}
