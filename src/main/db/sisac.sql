-- Schema of the bundled database sisac.sql (empty tables, one TbParame row); the build runs it through sqlite3.

CREATE TABLE TbCliente (
  CdCliente  INTEGER PRIMARY KEY,
  NmCliente  TEXT,
  NmClienteS TEXT,
  DtNascime  TEXT,
  HrNascime  TEXT,
  DsEndere   TEXT,
  DsComple   TEXT,
  NoEndere   TEXT,
  NmBairro   TEXT,
  NmCidade   TEXT,
  NmEstado   TEXT,
  NoCep      TEXT,
  NoTelRes   TEXT,
  NoTelMov   TEXT,
  NoTelOut   TEXT,
  DsEmail    TEXT,
  TpStatus   TEXT,
  DsObserv   TEXT,
  NoCpf      TEXT,
  NmProfis   TEXT,
  TpEstCiv   TEXT,
  TpSexo     TEXT,
  DtInclus   TEXT,
  DtAltera   TEXT
);

CREATE TABLE TbAvalia (
  CdCliente INTEGER,
  CdFicha   INTEGER,
  DtAvalia  TEXT,
  TpFinali  TEXT,
  TpInativ  TEXT,
  DsAnteceF TEXT,
  DsHMAF    TEXT
);

CREATE TABLE TbEvoluc (
  CdCliente INTEGER,
  CdFicha   INTEGER,
  CdEvoluc  INTEGER,
  DtEvoluc  TEXT,
  StInativa TEXT,
  DsEvolucF TEXT,
  TpPago    TEXT,
  NoRecibo  INTEGER
);

CREATE TABLE TbPagame (
  CdPagame  INTEGER PRIMARY KEY,
  NoRecibo  INTEGER,
  CdCliente INTEGER,
  CdFicha   INTEGER,
  NmFavore  TEXT,
  NoCPFFav  TEXT,
  TpRecCcpf TEXT,
  VlPagame  REAL,
  DtPagame  TEXT,
  DtEmiRec  TEXT,
  TpCancel  TEXT,
  DtCancel  TEXT
);

CREATE TABLE TbParame (
  CdParame        INTEGER PRIMARY KEY,
  ClienteNmCidade TEXT,
  ClienteUfCidade TEXT,
  TpMaiorUmAno    TEXT
);

INSERT INTO TbParame (CdParame, ClienteNmCidade, ClienteUfCidade, TpMaiorUmAno) VALUES (1, '', '', 'false');
