package com.dravevel.entity;

/**
 * A message of a channel.
 */
public class Message {
}
