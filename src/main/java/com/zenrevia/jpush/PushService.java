package com.zenrevia.jpush;

import c.b.a.p.f_2;

/**
 * Declares no members, so all behaviour is inherited unchanged from f_2.
 */
public class PushService extends f_2 {}
