package com.zenmerix.utils;

import com.zenmerix.model.VidModel;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    // the videos PlayActivity plays, filled by the screen that opens it
    public static List<VidModel> tourModels = new ArrayList<>();
}
