package com.zenmerix.model;

// The video server's answer to a view report; nothing reads its members.
public class TradeModel {
}
