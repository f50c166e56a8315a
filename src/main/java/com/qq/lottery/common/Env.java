/*
 * Gives one lazily built Env per server environment: production, gamma test and pre-release. Each
 * holds the server base URLs, a pool id and its type constant. Callers pick an environment with
 * getIdc, getGamma or getPre and read it through getters. There are no setters, so an instance
 * stays fixed once its factory has filled it.
 */
package com.qq.lottery.common;

/**
 * 网品购独立环境。所有对server端的引用，都应该改为从这里获取。
 *
 */

public class Env {
    public static final int IDC_ENV_TYPE = 1;
    public static final int GAMMA_ENV_TYPE = 2;
    public static final int PRE_ENV_TYPE = 3;

    private static Env idcEnv = null;
    private static Env gammaEnv = null;
    private static Env preEnv = null;

    private String serverUrl = null;
    private String serverStaticUrl = null;
    private String poolId = null;
    private String ppServerUrl = null;
    private String ppServerStaticUrl = null;

    /**
     * This default is overwritten by each factory, so no caller ever sees an instance before its
     * type is set.
     */
    private int envType = IDC_ENV_TYPE;

    /**
     * The private constructor leaves creation to the three factories, so each environment has at
     * most one instance.
     */
    private Env() {
    }

    public int getEnvType() {
        return envType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPoolId() {
        return poolId;
    }

    public String getServerStaticUrl() {
        return serverStaticUrl;
    }

    public String getPpServerUrl() {
		return ppServerUrl;
	}

	public String getPpServerStaticUrl() {
		return ppServerStaticUrl;
	}

	/**
     * 生产环境
     */
    public static synchronized Env getIdc() {
        // The method holds the class lock, so no caller sees the instance before its fields are
        // assigned, and two callers build only one instance.
        if(idcEnv == null) {
            synchronized (Env.class) {
                if(idcEnv == null) {
                    idcEnv = new Env();
                    idcEnv.serverUrl = "http://lottery.example/";
                    idcEnv.serverStaticUrl = "http://static.example/mwg/";
                    idcEnv.ppServerUrl = "http://api.example/api/";
                    idcEnv.ppServerStaticUrl = "";
                    idcEnv.envType = IDC_ENV_TYPE;
                    idcEnv.poolId = "417";
                }
            }
        }
        // Every call after the first returns this same object.
        return idcEnv;
    }

    /**
     * gamma 测试环境
     */
    public static synchronized Env getGamma() {
        if(gammaEnv == null) {
            synchronized (Env.class) {
                if(gammaEnv == null) {
                    gammaEnv = new Env();
                    gammaEnv.serverUrl = "http://lottery.example/";
                    gammaEnv.serverStaticUrl = "http://static.example/mwg/pre/";
                    gammaEnv.ppServerUrl = "http://test.gamma.example/api/";
                    gammaEnv.ppServerStaticUrl = "";
                    gammaEnv.envType = GAMMA_ENV_TYPE;
                    gammaEnv.poolId = "599";
                }
            }
        }
        return gammaEnv;
    }
    /** 
     * 预发布环境
     */                 
    public static synchronized Env getPre() {
        if(preEnv == null) {
            synchronized (Env.class) {
                if(preEnv == null) {
                    // Pre-release sets the same URLs and pool id as gamma, so the two differ only
                    // in envType.
                    preEnv = new Env();
                    preEnv.serverUrl = "http://lottery.example/";
                    preEnv.serverStaticUrl = "http://static.example/mwg/pre/";
                    preEnv.ppServerUrl = "http://test.gamma.example/api/";
                    preEnv.ppServerStaticUrl = "";
                    preEnv.envType = PRE_ENV_TYPE;
                    preEnv.poolId = "599";
                }
            }
        }
        return preEnv;
    }
}
