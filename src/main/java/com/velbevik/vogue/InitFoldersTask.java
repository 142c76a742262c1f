/*
 * Background thread started by VogueApplication that creates the app folders, then sets Common's
 * screen size and image suffix.
 */
package com.velbevik.vogue;

class InitFoldersTask extends Thread {
    final VogueApplication application;
    
	InitFoldersTask(VogueApplication a) {
		this.application = a;
	}
	
	@Override
    public void run() {
		application.initFolders();
		Common.initScreenSize(application);
	    Common.initImageSuffix(application);
	}
}
