/*
 * Groups the endpoint, project, both log store names, credentials, token endpoint, role and expiry
 * used to set up logging.
 */
package com.ll.avatar.mobile.sls.config

data class SlsConfig(
	/**
	 * 阿里SDK endpoint
	 */
	val endpoint: String,
	val project: String,
	val logStoreApp: String,
	val logStoreEngine: String,
	val accessKeyId: String,
	val accessKeySecret: String,
	val stsEndPoint: String,
	val roleArn: String,
	val expireSeconds: Long,
)
