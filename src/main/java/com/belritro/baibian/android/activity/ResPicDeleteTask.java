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
		// Walks backwards so removing item i leaves the indexes still to visit unchanged. The
		// entry is removed even if its file is already gone.
		for (int i = pic.items.size() - 1; i >= 0; i--) {
			selected = pic.items.get(i).checked;
			if (selected) {
				String path = pic.items.get(i).path;
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				pic.items.remove(i);
			}
		}
		ResManagerImagePic.handler.post(new ResPicNotifyTask(this));
	}
}
