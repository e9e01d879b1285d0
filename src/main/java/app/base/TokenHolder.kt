package app.base

/** Carries the login token handed out after register / login. */
class TokenHolder(val token: String?)
