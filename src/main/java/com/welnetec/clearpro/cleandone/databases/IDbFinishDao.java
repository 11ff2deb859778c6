/*
 * DAO contract with the same four operations as IDbFinish. DbFinishDao implements it on Room, and
 * DbFinish forwards to it.
 */
package com.welnetec.clearpro.cleandone.databases;

import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

public interface IDbFinishDao {
	
	void deleteFinishConfigBeanList();
	
	CleanDoneConfigBean getFinishConfigBean(String code);
	
	void insertFinishConfigBeanList(List<CleanDoneConfigBean> configBeanList);
	
	void updateFinishConfigBean(CleanDoneConfigBean configBean);
	
}
