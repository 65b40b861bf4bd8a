package com.galnotra.sdk

/** What an authentication does with the account: log in, or bind to the logged-in one. */
enum class AuthAction { LOGIN, BIND }
