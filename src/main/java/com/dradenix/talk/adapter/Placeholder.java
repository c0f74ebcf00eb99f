package com.dradenix.talk.adapter;
