package com.baidu.mobads.interfaces.download;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;

/** Stand-in for the Baidu SDK image downloader: a downloader whose file is an ad picture. */
public interface IXAdStaticImgDownloader extends IOAdDownloader {
}
