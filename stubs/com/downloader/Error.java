// Stand-in for PRDownloader (com.downloader.Error, not served): serverErrorMessage tells a response
// code of 400 or more, or the text of the exception that failed the download on the way.
package com.downloader;

public class Error {

    private String serverErrorMessage;

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }
}
