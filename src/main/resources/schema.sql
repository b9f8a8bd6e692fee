-- Run at every start (spring.sql.init), so every statement may run again.
-- A live row has status '0'; a deleted one '1' (a user locked: '2').

CREATE TABLE IF NOT EXISTS sys_user (
    uid            VARCHAR(64)  NOT NULL PRIMARY KEY,
    account        VARCHAR(64)  NOT NULL,
    account_pwd    VARCHAR(64),
    salt           VARCHAR(32),
    user_name      VARCHAR(64),
    phone          VARCHAR(32),
    dept_id        VARCHAR(64),
    account_type   VARCHAR(16),
    account_status CHAR(1)      NOT NULL DEFAULT '0',
    create_time    DATETIME     DEFAULT CURRENT_TIMESTAMP,
    update_time    DATETIME,
    KEY idx_sys_user_account (account)
);

CREATE TABLE IF NOT EXISTS sys_role (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    role_name   VARCHAR(64),
    role_status CHAR(1)     NOT NULL DEFAULT '0',
    create_time DATETIME    DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_user_roles (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id     VARCHAR(64) NOT NULL,
    role_id     VARCHAR(64) NOT NULL,
    create_time DATETIME    DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_resources (
    id            VARCHAR(64)  NOT NULL PRIMARY KEY,
    parent_id     VARCHAR(64)  NOT NULL DEFAULT '0',
    resource_name VARCHAR(64),
    resource_type VARCHAR(16),
    url           VARCHAR(255),
    sort          VARCHAR(16),
    status        CHAR(1)      NOT NULL DEFAULT '0',
    create_time   DATETIME     DEFAULT CURRENT_TIMESTAMP,
    update_time   DATETIME
);

CREATE TABLE IF NOT EXISTS sys_role_resources (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    role_id     VARCHAR(64) NOT NULL,
    resource_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_dept (
    id          INT          NOT NULL AUTO_INCREMENT PRIMARY KEY,
    parent_id   INT          NOT NULL DEFAULT 0,
    parent_ids  VARCHAR(255),
    full_name   VARCHAR(128),
    status      CHAR(1)      NOT NULL DEFAULT '0',
    create_time DATETIME     DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_dict_type (
    dict_type_id VARCHAR(64) NOT NULL PRIMARY KEY,
    code         VARCHAR(64) NOT NULL,
    name         VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_dict (
    id           VARCHAR(64)  NOT NULL PRIMARY KEY,
    dict_type_id VARCHAR(64)  NOT NULL,
    name         VARCHAR(64),
    value        VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS sys_param (
    id    INT          NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name  VARCHAR(64)  NOT NULL,
    value VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS province (
    id   VARCHAR(32) NOT NULL PRIMARY KEY,
    name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS city (
    id         VARCHAR(32) NOT NULL PRIMARY KEY,
    name       VARCHAR(64),
    provinceid VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS county (
    id     VARCHAR(32) NOT NULL PRIMARY KEY,
    name   VARCHAR(64),
    cityid VARCHAR(32)
);

-- The administrator: account admin, the initial password (setting authority.init-password) salted as
-- UserController salts it, holding the administrator role.
INSERT IGNORE INTO sys_role (id, role_name) VALUES ('1', '超级管理员');
INSERT IGNORE INTO sys_user (uid, account, account_pwd, salt, user_name, account_type)
    VALUES ('1', 'admin', MD5(CONCAT('66668888', 'Kq7mXw2p')), 'Kq7mXw2p', '系统管理员', '0');
INSERT IGNORE INTO sys_user_roles (id, user_id, role_id) VALUES ('1', '1', '1');
