/*
 * Builds two fixed, in-memory lists of coded names: seven LocalModel entries coded 1 to 7 and
 * eight VulnerableModel entries coded 1 to 8. Each public getter creates a fresh ArrayList on
 * every call and fills it through a private factory that sets only code and name. Callers can
 * change a returned list without affecting later calls. The lists come back as raw List types, so
 * callers cast the elements themselves.
 */
package com.dorvaza.util;

import com.dorvaza.model.LocalModel;
import com.dorvaza.model.VulnerableModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigUtils {

    /**
     * Entries are added in code order, so index 0 holds code 1 and index 6 holds code 7.
     */
    public static List getLocalModels() {
        List<LocalModel> localModels = new ArrayList<>();

        LocalModel localModel = getLocalModel(1, "方向机");
        localModels.add(localModel);

        localModel = getLocalModel(2, "涡轮增压");
        localModels.add(localModel);

        localModel = getLocalModel(3, "火花塞");
        localModels.add(localModel);

        localModel = getLocalModel(4, "皮带");
        localModels.add(localModel);

        localModel = getLocalModel(5, "张紧轮");
        localModels.add(localModel);


        localModel = getLocalModel(6, "发电机");
        localModels.add(localModel);


        localModel = getLocalModel(7, "空调压缩机");
        localModels.add(localModel);
        return localModels;
    }

    /**
     * Only code and name are set on the new object; no other field is touched after construction.
     */
    private static LocalModel getLocalModel(long code, String name) {
        LocalModel localModel = new LocalModel();
        localModel.setCode(code);
        localModel.setName(name);
        return localModel;
    }

    /**
     * Same pattern with eight entries, added in code order so that index i holds code i + 1.
     */
    public static List getVulnerableModels() {
        List<VulnerableModel> vulnerableModels = new ArrayList();
        VulnerableModel vulnerableModel;

        vulnerableModel = getVulnerableModel(1, "油水");
        vulnerableModels.add(vulnerableModel);

        vulnerableModel = getVulnerableModel(2, "轮胎");
        vulnerableModels.add(vulnerableModel);


        vulnerableModel = getVulnerableModel(3, "电瓶");
        vulnerableModels.add(vulnerableModel);

        vulnerableModel = getVulnerableModel(4, "三滤");
        vulnerableModels.add(vulnerableModel);

        vulnerableModel = getVulnerableModel(5, "玻璃");
        vulnerableModels.add(vulnerableModel);

        vulnerableModel = getVulnerableModel(6, "刹车片");
        vulnerableModels.add(vulnerableModel);


        vulnerableModel = getVulnerableModel(7, "刹车盘");
        vulnerableModels.add(vulnerableModel);

        vulnerableModel = getVulnerableModel(8, "辅料");
        vulnerableModels.add(vulnerableModel);

        return vulnerableModels;

    }

    private static VulnerableModel getVulnerableModel(long code, String name) {
        VulnerableModel vulnerableModel = new VulnerableModel();
        vulnerableModel.setCode(code);
        vulnerableModel.setName(name);
        return vulnerableModel;
    }
}
