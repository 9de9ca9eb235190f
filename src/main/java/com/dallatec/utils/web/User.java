package com.dallatec.utils.web;

/**
 * Core interface which marks a users visible status
 * on a web site
 */
public interface User {

}
