/*
 * Puts IDbFinish in front of the database DAO as a lazily created singleton. Each call is
 * forwarded unchanged, and any Throwable is caught and its stack trace printed, so callers never
 * see a storage failure. getFinishConfigBean gives null when the lookup throws.
 */
package com.welnetec.clearpro.cleandone.databases;

import com.mivolin.next.common.baseapp.BaseApplication;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

public class DbFinish implements IDbFinish {

	private IDbFinishDao mDao;

	private static volatile DbFinish mInstance;

	public static DbFinish getInstance() {
		if (mInstance ==  null) {
			synchronized (DbFinish.class) {
				if (mInstance == null) {
					// The DAO comes from the CleanDatabase singleton, built from BaseApplication's
					// app context, so the first call here also builds the database if nothing has
					// yet.
					mInstance = new DbFinish(CleanDatabase.getInstance(BaseApplication.getAppContext()).cleanDao());
				}
			}
		}
		return mInstance;
	}

	/**
	 * Package-private, so code in this package can pass in its own DAO without going through
	 * getInstance.
	 */
	DbFinish(IDbFinishDao cleanDao) {
		mDao = cleanDao;
	}

	@Override
	public void deleteFinishConfigBeanList() {
		try {
			mDao.deleteFinishConfigBeanList();
		}catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public CleanDoneConfigBean getFinishConfigBean(String code) {
		try {
			return mDao.getFinishConfigBean(code);
		}catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	@Override
	public void insertFinishConfigBeanList(List<CleanDoneConfigBean> configBeanList) {

		try {
			mDao.insertFinishConfigBeanList(configBeanList);
		}catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	@Override
	public void updateFinishConfigBean(CleanDoneConfigBean configBean) {

		try {
			mDao.updateFinishConfigBean(configBean);
		}catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}
}
