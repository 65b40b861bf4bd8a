/*
 * An exception whose fixed message asks the caller to run OzoneLayer.setup() first.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

class SDKUnInitializedException : Exception("SDK 未初始化, 请先调用 OzoneLayer.setup()")
