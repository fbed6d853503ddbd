package com.pelletia.inforsib.service;

import java.util.List;

/**
 * SIB设置提供了一系列服务，包括添加或删除所需要的SIB，
 */
public interface SIBConfigService
{
	/**
	 * 添加相关信息
	 * 
	 * @param serverConnConfig 相关信息
	 * @throws Exception 
	 */
	public abstract void addServerCons(ServerConnection serverConnConfig) throws Exception;

	/**
	 * 修改相关信息
	 * 
	 * @param serverConnConfig 相关信息
	 */
	public abstract void modServerCons(ServerConnection serverConnConfig);

	/**
	 * 删除相关信息
	 * 
	 * @param serverConnConfig 相关信息
	 */
	public abstract void delServerCons(ServerConnection serverConnConfig);

	/**
	 * 返回所有封装在jbi UE中的SIB链接
	 * 
	 * @throws Exception 
	 */
	public abstract List<String> searchAllJbiSA() throws Exception;
}
