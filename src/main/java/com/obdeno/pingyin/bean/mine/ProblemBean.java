package com.obdeno.pingyin.bean.mine;

/**
 * Result type of getProblem; no screen reads its fields yet.
 */
public class ProblemBean {
}
