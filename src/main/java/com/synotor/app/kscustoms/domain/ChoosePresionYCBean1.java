package com.synotor.app.kscustoms.domain;

/**
 * Same reply shape as ChoosePresionYCBean (BaseProjectPersonGetList); its ListBean is the
 * inherited one.
 */
public class ChoosePresionYCBean1 extends ChoosePresionYCBean {
}
