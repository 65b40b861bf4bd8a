/*
 * Adds extensions on the AppDatabase class object that return the generated schema and a new
 * AppDatabaseImpl for a given driver.
 */
@file:JvmName("AppDatabaseImplKt")

package com.obvivia.kmpozonelayer.infrastructure.db.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

val KClass<AppDatabase>.schema: SqlDriver.Schema
  get() = AppDatabaseImpl.Schema

fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
