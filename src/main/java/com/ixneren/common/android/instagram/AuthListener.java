package com.ixneren.common.android.instagram;

public interface AuthListener 
{
}
